/*
 * Binds a switch filter row and reports each change as "true" or "false" with the filter key.
 */
package ee

import app.binding.SwitchItemsBinding
import de.FilterItem

/** A filter switched on ("true") or off ("false"). */
class ToggleViewHolder(val binding: SwitchItemsBinding, private val onValueChanged: (String, String) -> Unit) : FilterItemViewHolder(binding.root) {
    private var key: String? = null

    init {
        binding.switchOne.setOnCheckedChangeListener { _, checked -> key?.let { onValueChanged(it, checked.toString()) } }
    }

    override fun bind(item: FilterItem) {
        // The key is cleared while isChecked is set, so restoring the stored state does not report
        // a change.
        key = null
        binding.switchOne.text = item.filter.key
        // Only the exact text "true" turns the switch on; null or any other text shows it off.
        binding.switchOne.isChecked = item.value == "true"
        key = item.filter.key
    }
}
