/*
 * Hosts one Sport-ID fragment at a time in sportIdContainer. The first fragment is chosen from the
 * EXTRA_SCREEN extra, and a missing or unknown value falls back to the login screen.
 * SportIdViewModel is scoped to this activity, so the login and forgot-password fragments share
 * its fields. The activity watches that view model to push the forgot-password screen and to
 * finish once loggedIn turns true.
 */
package nu.veldezo.sportid.login

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.sportid.SportIdViewModel
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.sportid.image.VeldezoImageFragment
import nu.veldezo.sportid.password.change.VeldezoChangePasswordFragment
import nu.veldezo.sportid.password.forgot.VeldezoForgotPasswordFragment
import registration.Customization

/**
 * The Sport-ID account screens that the profile and the settings start: the login (with its
 * forgot-password screen), or, when [EXTRA_SCREEN] asks, the change-password or the account-image
 * screen of the logged-in account. A login answers RESULT_OK once its token is stored.
 */
class LoginActivity : AppCompatActivity() {

    val viewModel: SportIdViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sportid)
        // The caller's customization may give an enter and an exit animation; only a two-entry
        // value is applied, and anything else keeps the default transition.
        customization()?.loginTransition?.takeIf { it.size == 2 }?.let { overridePendingTransition(it[0], it[1]) }
        // On recreation the fragment manager restores the current screen itself, so the first
        // screen is placed only on a fresh start; otherwise the restored one would be replaced.
        if (savedInstanceState == null) {
            show(
                when (intent.getStringExtra(EXTRA_SCREEN)) {
                    SCREEN_CHANGE_PASSWORD -> VeldezoChangePasswordFragment()
                    SCREEN_IMAGE -> VeldezoImageFragment()
                    else -> VeldezoLoginFragment()
                },
                addToBackStack = false,
            )
        }
        viewModel.showForgotPassword.observe(this) {
            if (it == true) {
                // Cleared before navigating, so the push happens once and is not repeated when the
                // observer reattaches after recreation.
                viewModel.showForgotPassword.value = false
                // Kept on the back stack, so Back returns to the login form.
                show(VeldezoForgotPasswordFragment(), addToBackStack = true)
            }
        }
        viewModel.loggedIn.observe(this) {
            if (it == true) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /** The brand colour and transition the caller gave, if any. */
    @Suppress("DEPRECATION")
    fun customization(): Customization? = intent.getParcelableExtra("extra_customization")

    /**
     * replace removes whatever fragment is in the container; only addToBackStack decides whether
     * Back can undo that.
     */
    private fun show(fragment: Fragment, addToBackStack: Boolean) = supportFragmentManager.commit {
        replace(R.id.sportIdContainer, fragment)
        if (addToBackStack) addToBackStack(null)
    }

    companion object {
        const val EXTRA_SCREEN = "extra_screen"
        const val SCREEN_CHANGE_PASSWORD = "change_password"
        const val SCREEN_IMAGE = "image"
    }
}
