package app.profile.setup

import ma.h_2
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment

class PrivacyNextPageCallback(fragment: ProfileSetupPrivacyFragment) :
    h_2(0, fragment, ProfileSetupPrivacyFragment::class.java, "showNextPage", "showNextPage()V"),
    () -> Unit {
    /**
     * Works like PrivacyNextPageAction: privacyAccepted is read at call time.
     */
    override fun invoke() {
        val fragment = (this.r as ProfileSetupPrivacyFragment)
        fragment.viewModel.value.goToNextStep(fragment.privacyAccepted.value)
    }
}
