package app.profile.setup

import ma.h_2
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment

/**
 * Invoked with no arguments. privacyAccepted is read at call time, not at construction.
 */
class PrivacyNextPageAction(fragment: ProfileSetupPrivacyFragment) :
    h_2(0, fragment, ProfileSetupPrivacyFragment::class.java, "showNextPage", "showNextPage()V"),
    () -> Unit {
    override fun invoke() {
        // Throws ClassCastException unless r holds a ProfileSetupPrivacyFragment.
        val fragment = (this.r as ProfileSetupPrivacyFragment)
        fragment.viewModel.value.goToNextStep(fragment.privacyAccepted.value)
    }
}
