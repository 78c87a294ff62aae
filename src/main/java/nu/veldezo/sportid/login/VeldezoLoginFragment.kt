package nu.veldezo.sportid.login

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.sportid.SportIdViewModel

/** The Sport-ID login screen. */
class VeldezoLoginFragment : Fragment() {
    val viewModel: SportIdViewModel by viewModels()
}
