package nu.veldezo.event_core.feature.onboarding.create_profile

import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import app.di2.Hilt_EventFragment
import navigation.lazyNavController

/** Onboarding: create a profile (the next step opens when it is created). */
class OnboardingCreateProfileFragment : Hilt_EventFragment(0) {

    @JvmField
    val viewModel: Lazy<OnboardingCreateProfileViewModel> = viewModels()

    @JvmField
    val navController: Lazy<NavController> = lazyNavController()
}
