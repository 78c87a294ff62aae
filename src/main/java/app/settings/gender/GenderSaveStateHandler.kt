/*
 * While saving is in progress, hides the save button and shows the loader; when saving ends, it
 * reverses both, so exactly one of them is visible.
 */
package app.settings.gender

import androidx.core.view.isVisible
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment

class GenderSaveStateHandler(
    private val fragment: SettingsEditProfileGenderFragment,
) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        fragment.binding.apply {
            saveButton.isVisible = !isLoading
            loader.isVisible = isLoading
        }
    }
}
