package nu.veldezo.event_core.feature.events_filter_map.filter

import app.country.Country
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport

/** The events filter; a null field does not filter, so the default state shows every event. */
data class EventFilterState(
    val sports: List<Sport>? = null,
    val dateRange: DateRange? = null,
    val country: Country? = null,
    val distance: List<Int>? = null,
    val raceStates: List<RaceState>? = null,
)
