/*
 * The two failures a GPS tracking start or stop request can report to the screen.
 */
package nu.veldezo.event_core.feature.tracking

/** One-off outcomes of a GPS tracking request that the screen reports. */
sealed class GpsTrackingEvent {
    data object StartFailed : GpsTrackingEvent()
    data object StopFailed : GpsTrackingEvent()
}
