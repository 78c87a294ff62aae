package app.profile.setup

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment

/**
 * Enables or disables the next button on the role selection screen.
 */
class ButtonEnabledHandler(private val fragment: ProfileSetupRoleFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Mirrors the given value; no other state is consulted.
        fragment.binding.nextButton.isEnabled = enabled
    }
}
