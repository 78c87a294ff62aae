package ke

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.settings.SettingsViewModel
import nu.veldezo.event_core.feature.settings.SettingsViewModel.Companion.hideLoading
import nu.veldezo.event_core.feature.settings.SettingsViewModel.Companion.showLoading

/**
 * The settings reload after a login from Settings, launched in the view model's scope: the list is
 * rebuilt from the logged-in user's profile, loaded again, then [onDone] runs. The completion argument is the coroutine
 * plumbing of the first commit's form and is not used.
 */
class p_2(
    private val viewModel: SettingsViewModel,
    private val onDone: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.showLoading()
        try {
            viewModel.reload()
        } finally {
            viewModel.hideLoading()
        }
        onDone()
    }
}
