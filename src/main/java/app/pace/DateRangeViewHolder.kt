/*
 * Reports a click on a preset range row as that row's position.
 */
package app.pace

import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemBinding

/** A preset date range row; a click reports the row's position. */
class DateRangeViewHolder(
    val binding: ListItemBinding,
    private val onClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        itemView.setOnClickListener {
            // NO_POSITION means the row is being removed or not laid out yet, so the click is
            // ignored.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onClick(position)
            }
        }
    }
}
