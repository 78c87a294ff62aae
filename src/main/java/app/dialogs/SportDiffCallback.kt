/*
 * Gives DiffUtil the changes between the sport adapter's items and newItems.
 */
package app.dialogs

import androidx.recyclerview.widget.DiffUtil

/** Changes from the sport adapter's current items to newItems; a row is identified by its sport. */
class SportDiffCallback(
    private val sportAdapter: SportAdapter,
    private val newItems: List<SportOption>,
) : DiffUtil.Callback() {

    /**
     * The old list is read live, so the diff runs before items is replaced.
     */
    override fun getOldListSize(): Int = sportAdapter.items.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        sportAdapter.items[oldItemPosition].sport == newItems[newItemPosition].sport

    /**
     * Data class equality includes selected, so toggling one sport rebinds only that chip.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        sportAdapter.items[oldItemPosition] == newItems[newItemPosition]
}
