/*
 * Maps the tracking info to the participant id to track, with -1 as the none value.
 */
package nu.veldezo.event_core.feature.tracking

import tracking.GpsTrackingInfo

/** The participant to track, or -1 when there is none. */
object ParticipantIdMapper : (GpsTrackingInfo?) -> Long {
    override fun invoke(info: GpsTrackingInfo?): Long = info?.participantId ?: -1L
}
