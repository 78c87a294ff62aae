/*
 * Shows one point-of-interest group row with its name and icon, rotating the arrow half a turn
 * when the group is selected; taps report the adapter position to the callback.
 */
package app.tracking.poi

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPoiGroupBinding
import app.ui.ViewUtils

class GroupViewHolder(val binding: ItemPoiGroupBinding, onClick: (Int) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        ViewUtils.setClickHandler(this, onClick)
    }

    fun bind(poiGroup: PoiGroup, selected: Boolean) {
        binding.apply {
            name.text = poiGroup.name
            icon.setImageResource(poiGroup.icon.getImageRes())
            arrow.rotation = if (selected) 180f else 0f
        }
    }
}
