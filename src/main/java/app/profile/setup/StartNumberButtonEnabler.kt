package app.profile.setup

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment

/**
 * Enables or disables the button of the start number step.
 */
class StartNumberButtonEnabler(private val fragment: ProfileSetupStartNumberFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Follows the given value directly; no other condition applies.
        fragment.binding.nextButton.isEnabled = enabled
    }
}
