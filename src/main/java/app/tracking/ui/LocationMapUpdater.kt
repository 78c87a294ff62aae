/*
 * Animates the fragment's map camera to each location it receives and keeps the current zoom.
 */
package app.tracking.ui

import android.location.Location
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class LocationMapUpdater(
    private val fragment: TrackingMapFragment,
) : Function1<Location, Unit> {

    override fun invoke(it: Location) {
        // While the map is unavailable, googleMap is null and the update is dropped rather than
        // queued.
        fragment.googleMap?.animateCamera(
            CameraUpdateFactory.newLatLng(
                LatLng(
                    it.latitude,
                    it.longitude
                )
            )
        )
    }
}
