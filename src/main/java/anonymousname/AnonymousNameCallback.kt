package anonymousname

import nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameFragment

/** Runs once the name was saved: leaves the name step. */
class AnonymousNameCallback(private val fragment: OnboardingAnonymousNameFragment) : () -> Unit {
    override fun invoke() {
        fragment.navController.value.navigateUp()
    }
}
