package nu.veldezo.event_core.feature.pincode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the pin-code screen: the code typed and whether it was confirmed. */
class FollowPinCodeViewModel : ViewModel() {

    @JvmField
    val pinCode = MutableLiveData<String>()

    @JvmField
    val confirmed = MutableLiveData<Boolean>()

    fun confirm() {
        confirmed.value = pinCode.value?.length == 4
    }
}
