/*
 * Binds a slider filter row; the label shows the whole number of every move, and only user moves
 * are reported with the filter key.
 */
package ee

import app.binding.FilterSliderBinding
import de.FilterItem

/** A filter set to a whole number on a slider. */
class SliderViewHolder(val binding: FilterSliderBinding, private val onValueChanged: (String, String) -> Unit) : FilterItemViewHolder(binding.root) {
    private var key: String? = null

    init {
        binding.slider.addOnChangeListener { _, value, fromUser ->
            binding.valueText.text = value.toInt().toString()
            if (fromUser) key?.let { onValueChanged(it, value.toInt().toString()) }
        }
    }

    override fun bind(item: FilterItem) {
        key = item.filter.key
        binding.titleText.text = item.filter.key
        // The stored value is clamped into the slider's range before it is set: "150" on a 0 to
        // 100 slider sets 100, and text that does not parse leaves the slider unchanged.
        item.value?.toFloatOrNull()?.coerceIn(binding.slider.valueFrom, binding.slider.valueTo)?.let { binding.slider.value = it }
    }
}
