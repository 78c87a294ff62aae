/*
 * The states of the user's own GPS tracking, from before the race through tracking, pause and
 * finish, each carrying the race or participant it concerns.
 */
package nu.veldezo.event_core.feature.tracking

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race

/**
 * Where the user's own GPS tracking stands. The flag of [Tracking] and [Paused] tells whether a
 * GPS session is running (started) on this phone.
 */
sealed class GpsTrackingState {

    /** The race has not started for the participant and no session exists yet. */
    data class NotStarted(val race: Race) : GpsTrackingState()

    /**
     * The participant is on course; isSessionStarted is false while no session runs on this phone.
     */
    data class Tracking(val participant: Participant, val isSessionStarted: Boolean) : GpsTrackingState()

    data class Paused(val participant: Participant, val isSessionStarted: Boolean) : GpsTrackingState()

    /**
     * The participant has finished, and no session flag is kept.
     */
    data class Finished(val participant: Participant) : GpsTrackingState()

    /**
     * Still working out which state applies; it carries no data.
     */
    data object Loading : GpsTrackingState()

    /** No participant of the user's profile in this race: nothing to track. */
    data object Unavailable : GpsTrackingState()
}
