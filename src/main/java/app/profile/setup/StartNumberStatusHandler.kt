package app.profile.setup

import androidx.core.view.isGone
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment

/**
 * Hides the status icon and resets the start number state when the input changes.
 */
class StartNumberStatusHandler(private val fragment: ProfileSetupStartNumberFragment) : (String?) -> Unit {
    override fun invoke(startNumber: String?) {
        // Any new value, null included, hides the icon and marks the number invalid.
        fragment.binding.startNumberLayout.statusIcon.isGone = true
        fragment.viewModel.setStartNumberValid(false)
    }
}
