/*
 * Runs after the profile is created. Being a no-argument function, it can be passed as the
 * follow-up step, and calling it navigates from the create-profile page to the anonymous-name
 * page.
 */
package createprofile

import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.onboarding.create_profile.OnboardingCreateProfileFragment

/** Runs once the profile was created: the onboarding goes on to the name. */
class CreateProfileCallback(private val fragment: OnboardingCreateProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.navController.value.navigate(R.id.action_onboardingCreateProfileFragment_to_onboardingAnonymousNameFragment)
    }
}
