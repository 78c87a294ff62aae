/*
 * Shows shortcut titles in a ListAdapter. Each holder gets its click once, when it is created.
 * Binding only sets the title, and SameShortcut diffs by id first, then by equality.
 */
package app.timeline

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemShortcutBinding
import app.ui.bind
import nu.veldezo.event_core.data.model.ListShortcut

/** The event's shortcuts, as a row on the timeline or the whole list. */
class ShortcutAdapter(
    private val onShortcutClick: (ListShortcut) -> Unit,
) : ListAdapter<ListShortcut, ShortcutAdapter.ShortcutViewHolder>(SameShortcut) {

    class ShortcutViewHolder(val binding: ItemShortcutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ShortcutViewHolder(ItemShortcutBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
            /**
             * getItem runs when the tap happens, so the tap resolves against the current list, not
             * the list that existed when the holder was made.
             */
            bind { onShortcutClick(getItem(it)) }
        }

    override fun onBindViewHolder(holder: ShortcutViewHolder, position: Int) {
        holder.binding.title.text = getItem(position).title
    }

    private object SameShortcut : DiffUtil.ItemCallback<ListShortcut>() {
        /**
         * The same id means the same shortcut, so a changed title under that id is rebound in
         * place.
         */
        override fun areItemsTheSame(oldItem: ListShortcut, newItem: ListShortcut) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ListShortcut, newItem: ListShortcut) = oldItem == newItem
    }
}
