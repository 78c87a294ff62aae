/*
 * Forwards a clicked key, its current value from the adapter's list (null if absent) and the
 * screen to filterChangedListener.
 */
package de

import nu.veldezo.event_core.data.model.FilterScreenType

class FilterSelectionHandler(
    val adapter: FilterAdapter
) : (String, FilterScreenType) -> Unit {
    override fun invoke(key: String, screen: FilterScreenType) {
        adapter.filterChangedListener(
            key,
            adapter.currentList.find { it.filter.key == key }?.value,
            screen
        )
    }
}
