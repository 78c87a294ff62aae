/*
 * Holds a close request for the screen to observe; close uses setValue, so it must be called on
 * the main thread.
 */
package forgotpassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the forgot-password screen. */
class ForgotPasswordViewModel : ViewModel() {

    /** Set to true when the screen is to close. */
    @JvmField
    val closeRequested = MutableLiveData<Boolean>()

    fun close() {
        closeRequested.value = true
    }
}
