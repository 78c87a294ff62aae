package nu.veldezo.event_core.feature.profile.setup

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the picture page of the profile setup. */
class ProfileSetupImageViewModel : ViewModel() {

    /** The chosen picture; empty until one is taken or picked. */
    @JvmField
    val image = MutableLiveData<Uri?>()

    /** Set to open the gallery picker. */
    @JvmField
    val openImagePicker = MutableLiveData<Boolean>()

    /** Set to offer changing or removing the chosen picture. */
    @JvmField
    val openImageOptions = MutableLiveData<Boolean>()
}
