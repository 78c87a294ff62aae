package createprofile

import nu.veldezo.event_core.feature.onboarding.create_profile.OnboardingCreateProfileFragment

/** Runs once the profile was created: leaves the create-profile step. */
class CreateProfileCallback(private val fragment: OnboardingCreateProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.navController.value.navigateUp()
    }
}
