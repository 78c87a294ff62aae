/*
 * Fills the share profile screen whenever the observed profile changes. It sets the photo or
 * initials, the full name, the registered name spread over four single-character boxes, and the
 * share button's visibility. A null value leaves the views as they are.
 */
package app.profile.setup

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import coil.load
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupShareProfileFragment

/**
 * Binds the profile to the views of the share profile screen.
 */
class ShareProfileBinder<T>(private val fragment: ProfileSetupShareProfileFragment) : Observer<T> {
    override fun onChanged(value: T) {
        value?.let {
            it as Profile

            with(fragment.binding) {
                it.imageUrl?.let { url ->
                    image.load(url)
                }
                this.initials.text = it.initials()
                this.initials.isVisible = it.imageUrl == null
                this.name.text = it.fullName()
                // Each character of registeredName goes into one box. Missing positions are blank
                // and characters past the fourth are not shown, so "12" gives 1, 2, blank, blank.
                // A null name blanks all four boxes.
                val parts = it.registeredName?.map { char -> char.toString() } ?: emptyList()
                this.digit1.text = parts.getOrNull(0) ?: ""
                this.digit2.text = parts.getOrNull(1) ?: ""
                this.digit3.text = parts.getOrNull(2) ?: ""
                this.digit4.text = parts.getOrNull(3) ?: ""
                this.shareButton.isVisible = it.isShareable()
            }
        }
    }
}
