/*
 * Applies each observed string resource id as the primary button's text and sets the button's icon
 * from the current avatar URL.
 */
package app.profile.setup

import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment

class ImageButtonTextObserver(private val fragment: ProfileSetupImageFragment) :
    (Int) -> Unit {

    override fun invoke(@StringRes buttonTextId: Int) {
        fragment.binding.primaryButton.setText(buttonTextId)
        fragment.binding.primaryButton.setIconResource(
            when {
                // The camera icon shows only while avatarUrl holds null; any other value gives
                // ID_NULL, which leaves the button with no icon.
                fragment.viewModel.avatarUrl.value == null -> R.drawable.ic_camera
                else -> ResourcesCompat.ID_NULL
            }
        )
    }

}
