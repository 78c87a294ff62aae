package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/**
 * An event. [application] is the event's own app in the store, if it has one;
 * [hideNationality] hides the nationality field when registering for it.
 */
@JsonClass(generateAdapter = true)
data class Event(
    @JvmField val id: Long,
    @JvmField val name: String? = null,
    @JvmField val application: Application? = null,
    @JvmField val hideNationality: Boolean = false,
)
