/*
 * A suspend block, called with a CoroutineScope, that awaits the edit-profile view model's
 * saveName and ignores whatever it returns.
 */
package profile

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

/** Saves the edited value of [viewModel] on the server. */
class SaveNameCoroutine(
    private val viewModel: SettingsEditProfileViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.saveName()
    }
}
