/*
 * Shows a single POI row with its name and an optional info line, and passes taps to the callback
 * as adapter positions.
 */
package app.tracking.poi

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPoiBinding
import app.ui.ViewUtils
import nu.veldezo.event_core.data.model.Poi

class PoiViewHolder(val binding: ItemPoiBinding, onClick: (Int) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        ViewUtils.setClickHandler(this, onClick)
    }

    fun bind(poi: Poi) {
        binding.apply {
            name.text = poi.name

            val infoText = poi.getInfo(itemView.context)

            info.text = infoText
            // An empty info string hides the info view instead of showing it empty.
            info.isVisible = infoText.isNotEmpty()
        }
    }
}
