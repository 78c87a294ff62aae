package onboardingname

import androidx.navigation.NavController
import nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameFragment

/** Runs once the anonymous name is saved: the onboarding screen is left. */
class NameSavedCallback(private val fragment: OnboardingAnonymousNameFragment) : () -> Unit {
    override fun invoke() {
        (fragment.navController.value as NavController).popBackStack()
    }
}
