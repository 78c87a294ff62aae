/*
 * Updates the distance label while the slider moves, with no filter change until release.
 */
package app.pace

import com.google.android.material.slider.RangeSlider
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.math.roundToInt
import listeners.SliderValueListener

/** Shows the distance range the slider's thumbs pick in the row's label, e.g. "10 - 42 km". */
class DistanceSliderListener(private val holder: DistanceViewHolder) : SliderValueListener {
    override fun onValueChange(source: Any, value: Float) {
        // The source must be a RangeSlider; anything else throws here.
        val slider = source as RangeSlider
        // Thumb values are rounded and joined. Example: 10.4 and 42.0 give "10 - 42".
        val range = slider.values.joinToString(" - ") { it.roundToInt().toString() }
        holder.binding.rangeLabel.text = "$range ${slider.context.getString(R.string.unit_km)}"
    }
}
