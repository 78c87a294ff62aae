/*
 * Flips a filter key's membership in the adapter's expandedKeys list, adding the key when it is
 * absent and removing it when present.
 */
package app.dialogs

import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey

class FilterKeyToggle(
        private val adapter: EventFilterAdapter
) : (EventFilterKey) -> Unit {

    override fun invoke(key: EventFilterKey) {
        if (key !in adapter.expandedKeys) {
            adapter.expandedKeys.add(key)
        } else {
            adapter.expandedKeys.remove(key)
        }
    }
}
