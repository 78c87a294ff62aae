package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** Counts of a race's participants. */
@JsonClass(generateAdapter = true)
data class RaceStats(
    val participants: Int = 0,
    val started: Int = 0,
    val finished: Int = 0,
)
