package nu.veldezo.sportid.password.forgot

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import forgotpassword.ForgotPasswordViewModel

/** The Sport-ID forgot-password screen. */
class VeldezoForgotPasswordFragment : Fragment() {
    @JvmField
    val viewModel: Lazy<ForgotPasswordViewModel> = viewModels()
}
