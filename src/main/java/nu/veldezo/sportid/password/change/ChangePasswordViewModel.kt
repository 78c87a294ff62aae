package nu.veldezo.sportid.password.change

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the change-password screens. */
class ChangePasswordViewModel : ViewModel() {

    /** Set to true when the new password is confirmed. */
    @JvmField
    val confirmClicked = MutableLiveData<Boolean>()

    /** Set to true when the screen is to close. */
    @JvmField
    val closeRequested = MutableLiveData<Boolean>()
}
