package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

/** A message the event sent to the user. */
@JsonClass(generateAdapter = true)
data class Notification(val id: Long, val title: String? = null, val message: String? = null, val image: String? = null, val time: ZonedDateTime)
