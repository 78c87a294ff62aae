/*
 * Holds the bound views of one horizontal race row and hands clickHandler, which takes an adapter
 * position, to bindClickHandler when created.
 */
package app.participants

import androidx.recyclerview.widget.RecyclerView
import databinding.HorizontalRaceItemBinding
import app.ui.bindClickHandler

class HorizontalRaceViewHolder(
    val binding: HorizontalRaceItemBinding,
    clickHandler: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        bindClickHandler(clickHandler)
    }
}
