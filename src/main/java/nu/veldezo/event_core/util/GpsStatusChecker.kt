/*
 * Asks the system LocationManager whether location is on and GPS may supply it.
 */
package nu.veldezo.event_core.util

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/** Tells whether the device's location service, GPS included, is switched on. */
class GpsStatusChecker(private val context: Context) {

    /** True when location is on and the GPS provider is enabled. */
    fun isGpsEnabled(context: Context = this.context): Boolean {
        // A missing LocationManager service gives false rather than a crash.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        // Both must hold, since location can be on while only network providers are enabled.
        return LocationManagerCompat.isLocationEnabled(manager) &&
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
