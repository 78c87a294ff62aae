/*
 * A suspend block that calls saveGender on the view model once when it is launched.
 */
package editprofile

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

/** Saves the picked gender of [viewModel] on the server. */
class SaveGenderCoroutine(
    private val viewModel: SettingsEditProfileViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.saveGender()
    }
}
