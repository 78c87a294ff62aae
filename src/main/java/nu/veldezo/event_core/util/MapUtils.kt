/*
 * Map helpers: the haversine angle between two coordinates and the night map style.
 */
package nu.veldezo.event_core.util

import android.content.Context
import android.content.res.Configuration
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The central angle between two points on a sphere, in radians (haversine formula). Times the
 * earth's radius (6.371009E6 m) it gives the distance in metres.
 */
fun angleBetween(from: LatLng, to: LatLng): Double {
    val lat1 = Math.toRadians(from.latitude)
    val lat2 = Math.toRadians(to.latitude)
    val dLat = lat2 - lat1
    val dLng = Math.toRadians(to.longitude - from.longitude)
    val h = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLng / 2) * sin(dLng / 2)
    // sqrt(h) can round slightly above 1 for near-antipodal points, which would make asin return
    // NaN; min caps it. Two points 1 degree of latitude apart give 0.01745 rad, about 111 km at
    // the radius above.
    return 2 * asin(min(1.0, sqrt(h)))
}

/** The dark map style while the app shows its night theme; null (the default style) otherwise. */
fun loadMapStyle(context: Context): MapStyleOptions? {
    // The mask keeps only the night bits of uiMode before the comparison.
    val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return if (night == Configuration.UI_MODE_NIGHT_YES) {
        MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style_night)
    } else {
        null
    }
}
