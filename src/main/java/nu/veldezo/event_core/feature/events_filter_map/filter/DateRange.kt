package nu.veldezo.event_core.feature.events_filter_map.filter

import java.time.ZonedDateTime

/**
 * A date filter: events from start to end. Either bound may be missing (open range). isPreset marks
 * the quarter ranges the filter sheet offers, as opposed to a range picked in the date picker.
 */
data class DateRange(
    val start: ZonedDateTime?,
    val end: ZonedDateTime?,
    val isPreset: Boolean = false,
)
