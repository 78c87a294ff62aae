package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** A news article of the event, read on the web at [url]. */
@JsonClass(generateAdapter = true)
data class Article(@JvmField val url: String? = null, val title: String? = null, val body: String? = null)
