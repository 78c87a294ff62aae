package app.pace

import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemBinding

/** A date-range row whose clear button reports "no range" through [rangeEvent]. */
class DateRangeHolder(
    val binding: ListItemBinding,
    @JvmField val rangeEvent: (Any?) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
