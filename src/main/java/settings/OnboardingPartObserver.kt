/*
 * Copies each observed onboarding part into the fragment's main view model by setting its
 * onboardingPart value.
 */
package settings

import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.feature.settings.SettingsFragment

class OnboardingPartObserver(private val fragment: SettingsFragment) : (OnboardingPart) -> Unit {
    override fun invoke(part: OnboardingPart) {
        fragment.mainViewModel.onboardingPart.value = part
    }
}
