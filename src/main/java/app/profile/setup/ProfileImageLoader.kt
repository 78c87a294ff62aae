package app.profile.setup

import androidx.lifecycle.Observer
import coil.load
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment

/**
 * Loads the image URL into the profile image view.
 */
class ProfileImageLoader<T>(private val fragment: ProfileSetupImageFragment) : Observer<T> {
    override fun onChanged(value: T) {
        // A null URL skips loading; any other value must be a String.
        value?.let {
            fragment.binding.image.load(it as String)
        }
    }
}
