package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** An image the server hosts. */
@JsonClass(generateAdapter = true)
data class Image(val url: String? = null)
