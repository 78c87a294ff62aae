package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/**
 * An event. [application] is the event's own app in the store, if it has one;
 * [hideNationality] hides the nationality field when registering for it. [date], [country], [sport],
 * [distance] (the longest race, km) and [finished] are what the events filter looks at; [isFavorite]
 * when the user saved it.
 */
@JsonClass(generateAdapter = true)
data class Event(
    @JvmField val id: Long,
    @JvmField val name: String? = null,
    @JvmField val application: Application? = null,
    @JvmField val hideNationality: Boolean = false,
    val date: String? = null,
    val country: String? = null,
    val sport: Sport? = null,
    val distance: Double? = null,
    val finished: Boolean = false,
    val location: String? = null,
    val isFavorite: Boolean = false,
)
