/*
 * Moshi adapter that writes LocalDate as ISO text and parses it back.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDate

/** ISO dates, e.g. 2026-06-14. */
class LocalDateAdapter {
    @ToJson
    fun toJson(date: LocalDate): String = date.toString()

    /**
     * Text that is not an ISO date, such as 14/06, throws DateTimeParseException.
     */
    @FromJson
    fun fromJson(value: String): LocalDate = LocalDate.parse(value)
}
