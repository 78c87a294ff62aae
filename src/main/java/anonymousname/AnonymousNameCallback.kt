/*
 * When invoked as a no-argument function, advances onboarding from the anonymous-name step to the
 * role step through the fragment's nav controller.
 */
package anonymousname

import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameFragment

/** Runs once the name was saved: the onboarding goes on to the role. */
class AnonymousNameCallback(private val fragment: OnboardingAnonymousNameFragment) : () -> Unit {
    override fun invoke() {
        fragment.navController.value.navigate(R.id.action_onboardingAnonymousNameFragment_to_onboardingRoleFragment)
    }
}
