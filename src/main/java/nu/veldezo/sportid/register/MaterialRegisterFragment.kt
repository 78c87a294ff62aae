package nu.veldezo.sportid.register

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

/** The Sport-ID register screen (Material style). */
class MaterialRegisterFragment : Fragment() {
    val viewModel: RegisterCheckViewModel by viewModels()

    companion object
}
