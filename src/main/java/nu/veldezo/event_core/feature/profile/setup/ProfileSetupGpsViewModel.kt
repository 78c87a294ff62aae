/*
 * Turns the permission flag into one of three page states, each with its texts, colour resource
 * and button action. The state is recomputed every time gpsPermissionGranted emits, and the action
 * is whichever caller closure fits: next or the permission request. No state is emitted until the
 * flag has a value.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.content.Context
import android.location.LocationManager
import androidx.annotation.ColorRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.mylaps.eventapp.millenniumrunning.R

/** State of the GPS page of the profile setup: whether this device can share its location for GPS tracking. */
class ProfileSetupGpsViewModel : ViewModel() {

    /** Set from the location permission, only when it changed. */
    @JvmField
    val gpsPermissionGranted = MutableLiveData<Boolean>()

    /** What the page shows, with the action of its button. */
    sealed class State(
        val title: String,
        val subtitle: String,
        val buttonText: String,
        @ColorRes val color: Int,
        val action: () -> Unit,
    ) {
        /** The device has no GPS: the page can only be left. */
        class Unavailable(context: Context, next: () -> Unit) : State(
            context.getString(R.string.profile_setup_gps_unavailable_title), context.getString(R.string.profile_setup_gps_unavailable_description),
            context.getString(R.string.general_next), R.color.gps_unavailable, next,
        )

        /** The location permission is missing: the button asks for it. */
        class PermissionRequired(context: Context, requestPermission: () -> Unit) : State(
            context.getString(R.string.profile_setup_gps_enable_gps), context.getString(R.string.profile_setup_gps_description),
            context.getString(R.string.profile_setup_gps_connect), R.color.gps_permission_required, requestPermission,
        )

        /** GPS and permission are there: the button goes on. */
        class Connected(context: Context, next: () -> Unit) : State(
            context.getString(R.string.profile_setup_gps_connected_title), context.getString(R.string.profile_setup_gps_connected_description),
            context.getString(R.string.general_next), R.color.gps_connected, next,
        )
    }

    /** The state for the permission, on a device with or without GPS. */
    fun state(context: Context, requestPermission: () -> Unit, next: () -> Unit): LiveData<State> = gpsPermissionGranted.map { granted ->
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The order matters: GPS presence is checked first, so a device with no GPS provider shows
        // Unavailable even when the permission is granted.
        when {
            // allProviders includes disabled providers, so GPS that is switched off in settings
            // still counts as present here.
            LocationManager.GPS_PROVIDER !in locationManager.allProviders -> State.Unavailable(context, next)
            // A false flag falls through to PermissionRequired, whose button asks for the
            // permission instead of moving on.
            granted -> State.Connected(context, next)
            else -> State.PermissionRequired(context, requestPermission)
        }
    }
}
