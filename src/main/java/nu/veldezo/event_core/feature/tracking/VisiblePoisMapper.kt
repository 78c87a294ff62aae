/*
 * Chooses which POIs to draw and builds their map marker options. markerOptions places each POI at
 * its coordinates and centres it on its icon, falling back to Icon.UNKNOWN when it has no icon. It
 * lifts the selected POI to z-index 2 over the others' 0, matching it with ==.
 */
package nu.veldezo.event_core.feature.tracking

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.Poi

/**
 * The POIs to draw from (visible, pois, selected). Hidden POIs (visible == false) are left out,
 * except the selected one, which is always drawn.
 */
object VisiblePoisMapper : (Triple<Boolean?, List<Poi>?, Poi?>) -> List<Poi> {
    override fun invoke(triple: Triple<Boolean?, List<Poi>?, Poi?>): List<Poi> {
        val (visible, pois, selected) = triple
        // Only an explicit false hides POIs; null counts as shown. With visible false and nothing
        // selected, the list is empty. With visible true, a selected POI that is not in pois is
        // not added.
        return if (visible == false) listOfNotNull(selected) else pois.orEmpty()
    }

    /** The markers of [pois]; the selected one lies above the others. */
    fun markerOptions(pois: List<Poi>, selected: Poi?): List<MarkerOptions> = pois.map { poi ->
        MarkerOptions()
            .position(LatLng(poi.latitude, poi.longitude))
            .title(poi.name)
            .anchor(0.5f, 0.5f)
            .icon(BitmapDescriptorFactory.fromResource((poi.icon ?: Icon.UNKNOWN).imageRes))
            .zIndex(if (poi == selected) 2.0f else 0.0f)
    }
}
