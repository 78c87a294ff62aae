package nu.veldezo.event_core.feature.profile.setup

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/** The profile setup flow: the host of its pages, which share its [ProfileSetupViewModel]. */
class ProfileSetupFragment : Hilt_ProfileSetupFragment() {

    val navController: NavController
        get() = findNavController()
}
