package nu.veldezo.sportid.password.change

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

/** The Sport-ID change-password screen. */
class MaterialChangePasswordFragment : Fragment() {
    val viewModel: ChangePasswordViewModel by viewModels()
}
