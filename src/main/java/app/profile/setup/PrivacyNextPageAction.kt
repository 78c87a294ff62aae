package app.profile.setup

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment

/**
 * Invoked with no arguments. isLastPage is read at call time, not at construction.
 */
class PrivacyNextPageAction(private val fragment: ProfileSetupPrivacyFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.setupViewModel.value.goToNextStep(fragment.isLastPage.value)
    }
}
