package nu.veldezo.event_core.data.model

/** How a ranking filter is set; the filter adapter uses the ordinals as view types. */
enum class FilterType { TEXT_INPUT, TEXT_PICKER, DATE_PICKER, BUTTON, SLIDER, RANGE_SLIDER, TOGGLE }
