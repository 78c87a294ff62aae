/*
 * Looks up the item at a clicked position and hands it to onItemClick.
 */
package app.timeline

internal class ItemClickListener(
    private val adapter: TimelineAdapter,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val item = adapter.currentList[position]
        adapter.onItemClick(item)
    }
}
