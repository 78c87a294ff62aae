package onboardingname

import androidx.camera.camera2.internal.z_2
import androidx.navigation.NavController
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameFragment

/** Runs once the anonymous name is saved: the onboarding goes on to the role. */
class NameSavedCallback(private val fragment: OnboardingAnonymousNameFragment) : () -> Unit {
    override fun invoke() {
        z_2.b(R.id.action_onboardingAnonymousNameFragment_to_onboardingRoleFragment, fragment.navController.value as NavController)
    }
}
