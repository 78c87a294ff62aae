package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** A country among the filter choices; [country] is its ISO code. */
@JsonClass(generateAdapter = true)
data class CountryCount(@JvmField val country: String)
