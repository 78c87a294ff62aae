/*
 * Shows a chosen gender in the fragment's gender input as its translated name, replacing any
 * current text.
 */
package app.settings.gender

import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment
import nu.veldezo.shared.data.model.Gender

class GenderTextHandler(
    private val fragment: SettingsEditProfileGenderFragment,
) : (Gender) -> Unit {
    override fun invoke(gender: Gender) {
        fragment.binding.genderInput.setText(gender.translatedName)
    }
}
