/*
 * Binds a range slider filter row; the label follows every move, but only user moves are reported
 * as "from-to" with the filter key.
 */
package ee

import app.binding.FilterRangeSliderBinding
import de.FilterItem

/** A filter set to a range of whole numbers ("from-to") on a range slider. */
class RangeSliderViewHolder(val binding: FilterRangeSliderBinding, private val onValueChanged: (String, String) -> Unit) : FilterItemViewHolder(binding.root) {
    private var key: String? = null

    init {
        binding.slider.addOnChangeListener { slider, _, fromUser ->
            val range = slider.values.joinToString("-") { it.toInt().toString() }
            binding.valueText.text = range
            // Only user drags are reported, so values set in bind update the label and send
            // nothing.
            if (fromUser) key?.let { onValueChanged(it, range) }
        }
    }

    override fun bind(item: FilterItem) {
        key = item.filter.key
        binding.titleText.text = item.filter.key
        // A stored value is applied only when both parts parse as numbers: "3-10" sets the thumbs,
        // while "3" or "a-10" leave the slider as it was.
        item.value?.split("-")?.mapNotNull { it.toFloatOrNull() }?.takeIf { it.size == 2 }?.let { binding.slider.values = it }
    }
}
