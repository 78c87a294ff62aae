/*
 * Acts as a LiveData observer that writes the profile's translated gender name into the gender
 * input.
 */
package app.settings.gender

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment

class GenderProfileObserver<T>(
    private val fragment: SettingsEditProfileGenderFragment,
) : Observer<T> {

    override fun onChanged(t: T) {
        (t as Profile?)?.gender?.let {
            fragment.binding.genderInput.setText(it.translatedName)
        }
    }

}
