/*
 * The latest passing of one participant at a timing loop, parsed by Moshi. It adds a Duration view
 * of the pause.
 */
package tracking

import com.squareup.moshi.JsonClass
import java.time.Duration
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.TimingLoop

/**
 * The latest passing of one participant at a timing loop: when it happened, the participant's
 * speed since (metres per second) and how long the participant has paused since ([pauseSeconds]).
 */
@JsonClass(generateAdapter = true)
data class LivePassing(
    val participant: Participant,
    val timingLoop: TimingLoop,
    val speed: Double,
    val time: ZonedDateTime,
    val pauseSeconds: Long? = null,
) {
    /**
     * Computed on each read. Null when pauseSeconds is null; 90 gives a Duration of 1 minute 30
     * seconds.
     */
    val pauseDuration: Duration? get() = pauseSeconds?.let { Duration.ofSeconds(it) }
}
