package nu.veldezo.sportid.password.forgot

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.sportid.SportIdViewModel

/** The Sport-ID forgot-password screen. */
class MaterialForgotPasswordFragment : Fragment() {
    @JvmField
    val viewModel: Lazy<SportIdViewModel> = viewModels()
}
