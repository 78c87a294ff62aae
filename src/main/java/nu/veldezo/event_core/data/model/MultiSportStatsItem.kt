package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** One discipline's result of a multi-sport participant. */
@JsonClass(generateAdapter = true)
data class MultiSportStatsItem(val name: String? = null, val time: String? = null)
