/*
 * Invoked as a plain function, it reads the fragment's NavController when called and navigates
 * from the anonymous-name screen to the role screen.
 */
package onboardingname

import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameFragment

/** Runs once the anonymous name is saved: the onboarding goes on to the role. */
class NameSavedCallback(private val fragment: OnboardingAnonymousNameFragment) : () -> Unit {
    override fun invoke() {
        fragment.navController.value.navigate(R.id.action_onboardingAnonymousNameFragment_to_onboardingRoleFragment)
    }
}
