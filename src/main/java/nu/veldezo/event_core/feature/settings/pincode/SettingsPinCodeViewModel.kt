package nu.veldezo.event_core.feature.settings.pincode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the pin-code settings screen. */
class SettingsPinCodeViewModel : ViewModel() {

    /** Set to true when the screen's action button was pressed. */
    @JvmField
    val actionClicked = MutableLiveData<Boolean>()

    fun onActionClicked() {
        actionClicked.value = true
    }
}
