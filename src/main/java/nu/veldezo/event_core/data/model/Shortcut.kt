package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** A link the event offers on its timeline, opening [url]. */
@JsonClass(generateAdapter = true)
data class Shortcut(@JvmField val url: String? = null, val id: Long = 0, val title: String? = null, val description: String? = null)
