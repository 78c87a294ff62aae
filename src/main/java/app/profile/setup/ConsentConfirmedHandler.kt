/*
 * Runs when consent is confirmed. It first tells the main view model that setup is done. Then it
 * launches, in the setup view model's scope, a block built from that view model and a
 * ProfileLoadedHandler.
 */
package app.profile.setup

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment

/**
 * Finishes the profile setup and hands the resulting profile to [ProfileLoadedHandler].
 */
class ConsentConfirmedHandler(private val fragment: ProfileSetupFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.mainViewModel.onProfileSetupDone()

        val model = fragment.viewModel
        val onFinished = ProfileLoadedHandler(fragment)

        model.viewModelScope.launch(block = SendOnboardingFinishedContinuation(model, onFinished))
    }
}
