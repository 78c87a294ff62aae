package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** One value a ranking filter can take. */
@JsonClass(generateAdapter = true)
data class FilterOption(@JvmField val value: String)
