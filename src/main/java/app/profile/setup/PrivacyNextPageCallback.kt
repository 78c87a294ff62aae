package app.profile.setup

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment

class PrivacyNextPageCallback(private val fragment: ProfileSetupPrivacyFragment) :
    () -> Unit {
    /**
     * Works like PrivacyNextPageAction: isLastPage is read at call time.
     */
    override fun invoke() {
        fragment.setupViewModel.value.goToNextStep(fragment.isLastPage.value)
    }
}
