/*
 * Callable as a plain lambda. Both steps go through the fragment passed in, and its
 * gpsTrackingViewModel is read when invoked, not when constructed.
 */
package maps

import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/**
 * Runs once the tracking map holds the location permission: starts GPS tracking when asked to, then
 * requests location updates.
 */
class LocationPermissionCallback(
    private val fragment: TrackingMapFragment,
    private val startTracking: Boolean,
) : () -> Unit {

    override fun invoke() {
        if (startTracking) fragment.gpsTrackingViewModel.start()
        fragment.requestLocationUpdates()
    }
}
