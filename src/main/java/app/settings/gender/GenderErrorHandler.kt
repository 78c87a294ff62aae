/*
 * Passes the given error resource id, which may be null, to the fragment's gender input.
 */
package app.settings.gender

import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment

class GenderErrorHandler(
    private val fragment: SettingsEditProfileGenderFragment,
) : (Int?) -> Unit {
    override fun invoke(error: Int?) {
        fragment.binding.genderInput.setError(error)
    }
}
