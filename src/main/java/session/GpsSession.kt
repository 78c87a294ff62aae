package session

import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.GpsSessionState

/**
 * The phone's own GPS tracking session of one participant in one race, started at [startTime].
 * Time spent paused is [pausedMillis]; while paused, [pausedAt] is when the pause began.
 */
data class GpsSession(
    val participantId: Long,
    val raceId: Long,
    val state: GpsSessionState,
    val startTime: ZonedDateTime,
    val pausedMillis: Long = 0L,
    val pausedAt: ZonedDateTime? = null,
)
