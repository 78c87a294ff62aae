package nu.veldezo.event_core.feature.events_filter_map.filter

/** One row of the events filter sheet: its key and the current selection (null: none). */
data class EventFilterItem<T>(
    val key: EventFilterKey,
    val value: T?,
)
