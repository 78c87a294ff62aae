/*
 * Validates and submits a password change. confirm checks both fields locally and stops on any
 * error. Otherwise it calls RemoteRepository.changePassword on viewModelScope, and the outcome
 * lands either in changed or in currentPasswordError. The repository is injected lazily by Koin,
 * so it is resolved on first use.
 */
package nu.veldezo.sportid.password.change

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import app.network.RemoteRepository
import com.mylaps.eventapp.millenniumrunning.R
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * State of the change-password screens: the current and the new password (at least 6 characters
 * each), their errors (string resources), and the change on the Sport-ID server.
 */
class ChangePasswordViewModel : ViewModel(), KoinComponent {

    private val repository: RemoteRepository by inject()

    /** Set to true when the new password is confirmed. */
    @JvmField
    val confirmClicked = MutableLiveData<Boolean>()

    /** Set to true when the screen is to close. */
    @JvmField
    val closeRequested = MutableLiveData<Boolean>()

    @JvmField
    val currentPassword = MutableLiveData("")

    @JvmField
    val newPassword = MutableLiveData("")

    @JvmField
    val currentPasswordError = MutableLiveData<Int?>()

    @JvmField
    val newPasswordError = MutableLiveData<Int?>()

    @JvmField
    val isLoading = MutableLiveData(false)

    /** True once the password is changed. */
    @JvmField
    val changed = MutableLiveData<Boolean>()

    fun confirm() {
        // Both errors are recomputed on every confirm, so correcting a field clears its old
        // message.
        currentPasswordError.value = error(currentPassword.value, R.string.change_password_current_error_required, R.string.change_password_current_error_min_6_chars)
        newPasswordError.value = error(newPassword.value, R.string.change_password_new_error_required, R.string.change_password_new_error_min_6_chars)
        // Either error blocks the call, so nothing is sent until both fields pass.
        if (currentPasswordError.value != null || newPasswordError.value != null) return
        isLoading.value = true
        viewModelScope.launch {
            // Validation has already ruled out null, so orEmpty only satisfies the type. The
            // untrimmed text is sent. A 422 failure shows the wrong-current-password message, and
            // any other failure the network one, both under the current-password field.
            when (val result = repository.changePassword(currentPassword.value.orEmpty(), newPassword.value.orEmpty())) {
                is ApiResult.Success -> changed.value = true
                is ApiResult.Failure -> currentPasswordError.value =
                    if (result.error.code == 422) R.string.change_password_current_error_wrong else R.string.sportid_error_network
            }
            isLoading.value = false
        }
    }

    /**
     * Examples: null or "" gives required; "  abc  " trims to 3 characters and gives tooShort; a
     * value of only spaces also gives tooShort; "abcdef" gives null.
     */
    private fun error(password: String?, required: Int, tooShort: Int): Int? = when {
        password.isNullOrEmpty() -> required
        password.trim().length < 6 -> tooShort
        else -> null
    }
}
