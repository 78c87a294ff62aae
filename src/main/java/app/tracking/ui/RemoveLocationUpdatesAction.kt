/*
 * Wraps the fragment's removeLocationUpdates as a no-argument action for places that expect a
 * Function0.
 */
package app.tracking.ui

import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class RemoveLocationUpdatesAction(
    private val fragment: TrackingMapFragment,
) : Function0<Unit> {

    override fun invoke() {
        fragment.removeLocationUpdates()
    }
}
