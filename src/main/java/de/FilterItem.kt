package de

import nu.veldezo.event_core.data.model.FilterType

/** One ranking filter and the value picked for it (null: none yet). */
data class FilterItem(val filter: Filter, val value: String? = null) {
    /** A filter the ranking offers: its [key] in the request and how it is picked. */
    @com.squareup.moshi.JsonClass(generateAdapter = true)
    data class Filter(val key: String, val type: FilterType)
}
