package nu.veldezo.event_core.feature.events_filter_map.filter

/** The rows of the events filter sheet. The ordinal is the row's view type. */
enum class EventFilterKey { SPORT, DATE, COUNTRY, DISTANCE, STATE }
