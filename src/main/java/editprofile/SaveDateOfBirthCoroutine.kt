/*
 * A suspend block that calls saveDateOfBirth on the view model once when it is launched.
 */
package editprofile

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

/** Saves the picked date of birth of [viewModel] on the server. */
class SaveDateOfBirthCoroutine(
    private val viewModel: SettingsEditProfileViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.saveDateOfBirth()
    }
}
