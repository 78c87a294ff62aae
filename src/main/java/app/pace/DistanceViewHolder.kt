package app.pace

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemEventFilterDistanceBinding

/**
 * The distance row of the events filter: a range slider and its label. Also the holder
 * PaceSliderListener writes the label of.
 */
class DistanceViewHolder(
    @JvmField val binding: ItemEventFilterDistanceBinding,
    val onDistanceChanged: (List<Int>?) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
