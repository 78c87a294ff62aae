/*
 * Holds the e-mail validation state in two LiveData fields. resend asks the repository to send the
 * link again and records the address on success. check asks whether the address is confirmed.
 */
package nu.veldezo.event_core.feature.email_validation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import app.network.dataOrNull
import kotlinx.coroutines.launch
import repository.ProfileRepository

/** State of the e-mail validation screen: whether the address is confirmed, and the confirmation link sent again. */
class EmailValidationViewModel(private val profileRepository: ProfileRepository) : ViewModel() {

    /** The address a validation mail was last requested for. */
    @JvmField
    val requestedEmail = MutableLiveData<String>()

    /** Whether the address is confirmed; null until the server answered. */
    val validated = MutableLiveData<Boolean?>()

    /** Asks the server to send the confirmation link for [email] again. */
    suspend fun resend(email: String) {
        // Only a Success result records the address, so any other result leaves the screen without
        // a sent message. As a suspend function, resend runs in the caller's coroutine, which must
        // be on the main thread for this assignment.
        if (profileRepository.requestEmailValidation(email) is ApiResult.Success) requestedEmail.value = email
    }

    /** Asks the server whether [email] is confirmed. */
    fun check(email: String) {
        // A failed request leaves validated as it was, which is still null if the server never
        // answered.
        viewModelScope.launch { profileRepository.isEmailValidated(email).dataOrNull()?.let { validated.value = it } }
    }
}
