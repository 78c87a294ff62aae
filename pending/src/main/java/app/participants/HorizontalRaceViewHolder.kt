package app.participants

import androidx.recyclerview.widget.RecyclerView
import databinding.HorizontalRaceItemBinding
import ui.attachClickHandler

class HorizontalRaceViewHolder(
    val binding: HorizontalRaceItemBinding,
    clickHandler: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Attached once when the holder is created, so rebinding never adds further listeners.
     */
    init {
        attachClickHandler(clickHandler)
    }
}
