package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** An event's own app: where the store offers it. */
@JsonClass(generateAdapter = true)
data class Application(@JvmField val storeUrl: String? = null)
