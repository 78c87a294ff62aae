/*
 * Shows shortcuts in a nested horizontal list. Init attaches a horizontal, non-reversed
 * LinearLayoutManager, a ShortcutAdapter that forwards each shortcut click to onShortcutClick, and
 * LinearSpacingDecoration for gaps between items.
 */
package feature.timeline.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerBinding
import app.timeline.ShortcutAdapter
import nu.veldezo.event_core.data.model.ListShortcut

class ShortcutListViewHolder(
    binding: RecyclerBinding,
    val onShortcutClick: (ListShortcut) -> Unit
) : RecyclerView.ViewHolder(binding.root), LayoutManagerProvider {

    /**
     * Exposed through LayoutManagerProvider, so the same instance installed in init is reachable
     * outside.
     */
    override val layoutManager: LinearLayoutManager =
        LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
    val adapter: ShortcutAdapter = ShortcutAdapter({ listShortcut ->
        onShortcutClick(listShortcut)
    })

    init {
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(LinearSpacingDecoration(recyclerView))
    }
}
