/*
 * Answers whether location access is granted, reading the fine permission and, when asked, the
 * coarse one.
 */
package nu.veldezo.event_core.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Checks the location permissions. */
object LocationPermissionHelper {

    /**
     * Whether the app may read the location. Fine location always counts; with [withMaxSdkVersion]
     * an approximate (coarse) grant counts too, as Android 12 and later let the user grant only that.
     */
    @JvmStatic
    fun hasLocationPermission(context: Context, withMaxSdkVersion: Boolean): Boolean {
        fun granted(permission: String) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        // Fine is checked first. Coarse is looked up only when withMaxSdkVersion is true, so with
        // false a coarse-only grant returns false.
        return granted(Manifest.permission.ACCESS_FINE_LOCATION) ||
            (withMaxSdkVersion && granted(Manifest.permission.ACCESS_COARSE_LOCATION))
    }
}
