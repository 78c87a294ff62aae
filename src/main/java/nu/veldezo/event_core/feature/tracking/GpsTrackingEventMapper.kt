/*
 * Turns a GPS tracking event into the string resource id the screen shows for it.
 */
package nu.veldezo.event_core.feature.tracking

import com.mylaps.eventapp.millenniumrunning.R

/** The message shown for a GPS tracking event: every failure is reported as a network error. */
object GpsTrackingEventMapper : (GpsTrackingEvent) -> Int {
    /**
     * This is an exhaustive when over the sealed class, so a new GpsTrackingEvent subclass will
     * not compile until it gets a branch here.
     */
    override fun invoke(event: GpsTrackingEvent): Int = when (event) {
        GpsTrackingEvent.StartFailed, GpsTrackingEvent.StopFailed -> R.string.network_error_generic
    }
}
