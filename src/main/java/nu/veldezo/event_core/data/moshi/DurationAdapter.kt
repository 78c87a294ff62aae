/*
 * Moshi adapter that writes Durations as millisecond counts and reads them back.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Duration

/** Durations as whole milliseconds. */
class DurationAdapter {
    /**
     * Any part below a millisecond is truncated.
     */
    @ToJson
    fun toJson(duration: Duration): Long = duration.toMillis()

    @FromJson
    fun fromJson(value: Long): Duration = Duration.ofMillis(value)
}
