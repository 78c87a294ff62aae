/*
 * Maps the tracking info to its race id, with -1 standing for none.
 */
package nu.veldezo.event_core.feature.tracking

import tracking.GpsTrackingInfo

/** The race to track in, or -1 when there is none. */
object RaceIdMapper : (GpsTrackingInfo?) -> Long {
    override fun invoke(info: GpsTrackingInfo?): Long = info?.raceId ?: -1L
}
