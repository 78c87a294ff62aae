package app.profile.setup

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment

/**
 * Passes the profile's image URL to the view model and shows the initials
 * when the profile has no image.
 */
class ProfileImageBinder<T>(private val fragment: ProfileSetupImageFragment) : Observer<T> {
    override fun onChanged(value: T) {
        // A null value leaves the image URL and initials untouched; a non-null value must be a
        // Profile.
        if (value != null) {
            val p = value as Profile

            // A null imageUrl is passed on as well.
            fragment.viewModel.imageUrl.value = p.imageUrl

            fragment.binding.initials.text = p.initials()
            fragment.binding.initials.isVisible = p.imageUrl == null
        }
    }
}
