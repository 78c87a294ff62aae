package nu.veldezo.event_core.feature.profile.setup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the GPS page of the profile setup: whether precise location may be used. */
class ProfileSetupGpsViewModel : ViewModel() {

    /** Set from the location permission, only when it changed. */
    @JvmField
    val gpsPermissionGranted = MutableLiveData<Boolean>()
}
