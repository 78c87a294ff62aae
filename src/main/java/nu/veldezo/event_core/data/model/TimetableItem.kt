package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

/** One entry of the event's timetable. */
@JsonClass(generateAdapter = true)
data class TimetableItem(val time: ZonedDateTime, val title: String, val description: String? = null)
