/*
 * Reports a distance filter only when a drag ends, turning the thumbs into whole numbers or null.
 */
package app.pace

import com.google.android.material.slider.RangeSlider
import kotlin.math.roundToInt

/**
 * Reports the distance range when the user lets go of the slider. The slider's full range means
 * no distance filter, reported as null.
 */
class SliderTouch(private val holder: DistanceViewHolder) : RangeSlider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: RangeSlider) = Unit

    override fun onStopTrackingTouch(slider: RangeSlider) {
        val values = slider.values
        // Example: with valueFrom 0 and valueTo 100, thumbs at 0 and 100 give null, while thumbs
        // at 5 and 100 give [5, 100].
        val isFullRange = values.first() <= slider.valueFrom && values.last() >= slider.valueTo
        holder.onDistanceChanged(if (isFullRange) null else values.map { it.roundToInt() })
    }
}
