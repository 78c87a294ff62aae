/*
 * Moshi adapter that writes zoned date-times as ISO strings with an offset and parses them back.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** ISO date-times with their offset, e.g. 2026-06-14T09:00:00+02:00. */
class ZonedDateTimeAdapter {
    /**
     * Only the offset is written, so a region zone ID is lost on the way out.
     */
    @ToJson
    fun toJson(dateTime: ZonedDateTime): String = dateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    /**
     * ISO_DATE_TIME also accepts a bracketed zone ID after the offset, but text without any offset
     * or zone fails to parse.
     */
    @FromJson
    fun fromJson(value: String): ZonedDateTime = ZonedDateTime.parse(value, DateTimeFormatter.ISO_DATE_TIME)
}
