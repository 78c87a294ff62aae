/*
 * Holds the Sport-ID login and forgot-password forms as LiveData. The screens write email and
 * password, then call login or requestPasswordReset. Each of these flags the request, validates
 * the fields into emailValid and passwordValid, and only then runs call. call drives isLoading and
 * error, and on success sets loggedIn or resetSent.
 */
package app.sportid

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import app.network.RemoteRepository
import app.sportid.analytics.SportIdAnalytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.mylaps.eventapp.millenniumrunning.R
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * State of the Sport-ID login and forgot-password screens: the e-mail and password typed, their
 * validity, the login (its token kept for the app's calls) and the password reset request.
 */
class SportIdViewModel(application: Application) : AndroidViewModel(application), KoinComponent {

    /**
     * Injected lazily by Koin, so the repository is resolved on first use rather than when the
     * view model is built.
     */
    private val repository: RemoteRepository by inject()

    @JvmField
    val analytics = SportIdAnalytics(FirebaseAnalytics.getInstance(application))

    /** Set to true when the forgot-password screen is to be shown. */
    @JvmField
    val showForgotPassword = MutableLiveData<Boolean>()

    /** Set to true when a login was asked for. */
    @JvmField
    val loginRequested = MutableLiveData<Boolean>()

    /** Set to true when a password reset was asked for. */
    @JvmField
    val passwordResetRequested = MutableLiveData<Boolean>()

    @JvmField
    val email = MutableLiveData("")

    @JvmField
    val password = MutableLiveData("")

    @JvmField
    val emailValid = MutableLiveData<Boolean>()

    @JvmField
    val passwordValid = MutableLiveData<Boolean>()

    @JvmField
    val isLoading = MutableLiveData(false)

    /** Why the last call failed (a string resource), or null. */
    @JvmField
    val error = MutableLiveData<Int?>()

    /** True once logged in: the token is stored. */
    @JvmField
    val loggedIn = MutableLiveData<Boolean>()

    /** True once a password reset was sent for [email]. */
    @JvmField
    val resetSent = MutableLiveData<Boolean>()

    private fun validEmail(): Boolean =
        Patterns.EMAIL_ADDRESS.matcher(email.value.orEmpty().trim()).matches().also { emailValid.value = it }

    fun login() {
        loginRequested.value = true
        // Computed before the check so that passwordValid is set even when the email fails. The
        // password itself is never trimmed.
        val passwordGiven = password.value.orEmpty().isNotEmpty().also { passwordValid.value = it }
        if (!validEmail() || !passwordGiven) return
        call({ repository.login(email.value.orEmpty().trim(), password.value.orEmpty()) }, R.string.login_error_wrong_credentials) {
            loggedIn.value = true
        }
    }

    fun requestPasswordReset() {
        passwordResetRequested.value = true
        if (!validEmail()) return
        // Both kinds of failure map to sportid_error_network here, so a refused reset shows the
        // same message as a network failure.
        call({ repository.requestPasswordReset(email.value.orEmpty().trim()) }, R.string.sportid_error_network) {
            resetSent.value = true
        }
    }

    /** Runs [request] with loading shown; a refused request (4xx) shows [refused], others a network error. */
    private fun <T> call(request: suspend () -> ApiResult<T>, refused: Int, onSuccess: () -> Unit) {
        isLoading.value = true
        error.value = null
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so the LiveData values are set directly
            // rather than posted.
            when (val result = request()) {
                is ApiResult.Success -> onSuccess()
                is ApiResult.Failure -> error.value = if ((result.error.code ?: 0) in 400..499) refused else R.string.sportid_error_network
            }
            isLoading.value = false
        }
    }
}
