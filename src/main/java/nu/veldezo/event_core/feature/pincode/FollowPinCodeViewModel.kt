/*
 * Checks the code locally and calls the follower repository only with a code of exactly four
 * digits.
 */
package nu.veldezo.event_core.feature.pincode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import kotlinx.coroutines.launch
import repository.FollowerRepositoryImpl

/** State of the pin-code screen: the code typed, and the participant it follows once confirmed. */
class FollowPinCodeViewModel(private val followerRepository: FollowerRepositoryImpl) : ViewModel() {

    /**
     * The latest typed text; null before anything is typed.
     */
    @JvmField
    val pinCode = MutableLiveData<String>()

    /** True once the code followed a profile, false when it is not four digits or no profile has it. */
    @JvmField
    val confirmed = MutableLiveData<Boolean>()

    /** The name of the participant followed. */
    val followed = MutableLiveData<String>()

    fun confirm() {
        val code = pinCode.value
        // matches needs the whole string to fit: "1234" passes, while "123", "12345" and "12a4"
        // fail without a request.
        if (code == null || !code.matches(Regex("\\d{4}"))) {
            confirmed.value = false
            return
        }
        viewModelScope.launch {
            val result = followerRepository.followByPinCode(code)
            // followed is set before confirmed, so observers of confirmed find the name; a failed
            // request leaves the previous name as it was.
            if (result is ApiResult.Success) followed.value = result.data.displayName
            confirmed.value = result is ApiResult.Success
        }
    }
}
