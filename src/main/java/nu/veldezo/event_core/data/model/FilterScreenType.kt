package nu.veldezo.event_core.data.model

/** The screen a filter button opens to choose its value: a list of options, or a date. */
enum class FilterScreenType { LIST, DATE }
