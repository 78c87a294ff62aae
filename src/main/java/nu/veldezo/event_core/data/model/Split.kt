package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** A participant's passing of one timing loop: its [name], the [distance] in metres and the race [time] there. */
@JsonClass(generateAdapter = true)
data class Split(val name: String, val distance: Double = 0.0, val time: String? = null)
