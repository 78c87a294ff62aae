/*
 * Two families of headline state: TrackingUiState for what is shown, and SessionState for the
 * session phase the timers work from.
 */
package nu.veldezo.event_core.feature.tracking

import java.time.Duration
import nu.veldezo.event_core.data.model.Participant

/** What the headline of the GPS controls shows. */
sealed class TrackingUiState {

    /** The time left to the start. */
    data class Countdown(val duration: Duration) : TrackingUiState()

    /** The tracked participant, refreshed while tracking runs. */
    data class ParticipantUpdate(val text: String?, val participant: Participant) : TrackingUiState()

    /** A fixed text about the participant, e.g. once tracking stopped. */
    data class Message(val text: String, val participant: Participant) : TrackingUiState()
}

/** The GPS session as the headline's timers see it. */
sealed class SessionState {

    data class Running(val participant: Participant) : SessionState()

    /**
     * Tracking again after a pause. TrackingStateJob picks this over Running when the stored
     * session has a pausedMillis above 0.
     */
    data class Resumed(val participant: Participant) : SessionState()

    /**
     * Used for both paused and finished tracking.
     */
    data class Stopped(val participant: Participant) : SessionState()

    /** Before the start: counts down to [StartDetails.startTime]. */
    data class Countdown(val details: StartDetails) : SessionState()

    /**
     * Holds the race start time together with its zone.
     */
    data class StartDetails(val startTime: java.time.ZonedDateTime)
}
