package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** The filters chosen for the ranking of race [raceId]: a named set of key/value pairs. */
@JsonClass(generateAdapter = true)
data class RankingFilter(
    val raceId: Long,
    val eventId: Long,
    val name: String,
    val filters: Map<String, String> = emptyMap(),
)
