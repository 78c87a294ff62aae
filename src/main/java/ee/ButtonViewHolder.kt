/*
 * Binds a filter row whose button shows the chosen value, or the filter key when none is chosen. A
 * tap reports the key together with the LIST screen type.
 */
package ee

import android.widget.TextView
import app.binding.FilterBinding
import de.FilterItem
import de.FilterSelectionHandler
import nu.veldezo.event_core.data.model.FilterScreenType

/** A filter whose value is chosen on another screen: the button shows the value and opens the list of choices. */
class ButtonViewHolder(val binding: FilterBinding, private val onClick: FilterSelectionHandler) : FilterItemViewHolder(binding.root) {
    override fun bind(item: FilterItem) {
        binding.label.text = item.filter.key
        (binding.filterButton as TextView).text = item.value ?: item.filter.key
        // The listener is set again on every bind, so a tap reports the key of the item bound now
        // and not of an earlier one.
        binding.filterButton.setOnClickListener { onClick(item.filter.key, FilterScreenType.LIST) }
    }
}
