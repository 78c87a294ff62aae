/*
 * Wraps the settings reload between showing and hiding the loading state.
 */
package ke

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.settings.SettingsViewModel
import nu.veldezo.event_core.feature.settings.SettingsViewModel.Companion.hideLoading
import nu.veldezo.event_core.feature.settings.SettingsViewModel.Companion.showLoading

/**
 * The settings reload after a login from Settings, launched in the view model's scope: the list is
 * rebuilt from the logged-in user's profile, loaded again, then [onDone] runs.
 */
class SettingsReloadJob(
    private val viewModel: SettingsViewModel,
    private val onDone: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.showLoading()
        // hideLoading runs in finally, so a failed or cancelled reload still hides the spinner.
        // The exception then propagates, and onDone does not run.
        try {
            viewModel.reload()
        } finally {
            viewModel.hideLoading()
        }
        onDone()
    }
}
