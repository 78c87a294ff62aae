package app.profile.setup

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment

/**
 * Passes the entered start number to the view model.
 */
class StartNumberInputHandler(private val fragment: ProfileSetupStartNumberFragment) : (String) -> Unit {
    override fun invoke(startNumber: String) {
        // Passes the text on unchanged, empty input included.
        fragment.viewModel.startNumberInput.value = startNumber
    }
}
