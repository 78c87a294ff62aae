/*
 * Holds the binding for one overlay name row and hands the shared selection action to
 * bindClickHandler once, when the holder is created.
 */
package app.selfie

import androidx.recyclerview.widget.RecyclerView
import app.ui.bindClickHandler
import databinding.ItemOverlayNameBinding

internal class OverlayNameViewHolder(
    val binding: ItemOverlayNameBinding,
    selectionChangedAction: SelectionChangedAction,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        bindClickHandler(selectionChangedAction)
    }
}
