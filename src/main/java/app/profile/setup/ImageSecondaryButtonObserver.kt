/*
 * Implements (Int) -> Unit so that each emitted string resource id becomes the secondary button's
 * label.
 */
package app.profile.setup

import androidx.annotation.StringRes
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment

class ImageSecondaryButtonObserver(private val fragment: ProfileSetupImageFragment) :
    (Int) -> Unit {

    override fun invoke(@StringRes buttonTextId: Int) {
        fragment.binding.secondaryButton.setText(buttonTextId)
    }

}
