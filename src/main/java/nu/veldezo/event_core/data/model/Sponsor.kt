package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** A sponsor or partner of the event: its name and logo. */
@JsonClass(generateAdapter = true)
data class Sponsor(val name: String? = null, val logo: String? = null, val url: String? = null)
