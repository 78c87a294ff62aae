package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** How to reach the event's organiser. */
@JsonClass(generateAdapter = true)
data class ContactInfo(@JvmField val website: String? = null, val email: String? = null, val phone: String? = null)
