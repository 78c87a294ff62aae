package app.sportid

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.sportid.analytics.SportIdAnalytics
import com.google.firebase.analytics.FirebaseAnalytics

/** State of the Sport-ID login and forgot-password screens. */
class SportIdViewModel(application: Application) : AndroidViewModel(application) {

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

    fun login() {
        loginRequested.value = true
    }

    fun requestPasswordReset() {
        passwordResetRequested.value = true
    }
}
