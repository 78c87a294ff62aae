/*
 * Turns a picked date range into a new filter state, copied from the adapter's current one, and
 * hands it to the adapter's onFilterChanged.
 */
package app.dialogs

import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange

class DateRangeChanged(private val adapter: EventFilterAdapter) : (DateRange?) -> Unit {
    override fun invoke(range: DateRange?) {
        // Null clears the date range. Other fields carry over through copy.
        adapter.filterState.copy(
            dateRange = range
        ).also(adapter.onFilterChanged)
    }
}
