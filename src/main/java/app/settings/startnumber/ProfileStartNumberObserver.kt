/*
 * Fills the start number field from an observed profile and puts the cursor at its end. It then
 * hands the profile to the fragment's view model.
 */
package app.settings.startnumber

import android.text.Selection
import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment

class ProfileStartNumberObserver<T>(val fragment: SettingsEditProfileStartNumberFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // Null values are skipped entirely, so the field and the view model keep what they had.
        t?.let { profile ->
            fragment.binding.startNumberLayout.input.setText(
                (profile as Profile).eventSettings?.startNumber ?: ""
            )

            fragment.binding.startNumberLayout.input.text?.let {
                // Setting the selection at the text length puts the cursor after the last
                // character.
                Selection.setSelection(it, it.length)
            }

            fragment.viewModel.setProfile(profile)
        }
    }
}
