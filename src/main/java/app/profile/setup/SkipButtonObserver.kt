/*
 * Shows the skip button only while no start number is connected, and updates the next button's
 * label to match.
 */
package app.profile.setup

import androidx.core.view.isVisible
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment

class SkipButtonObserver(private val fragment: ProfileSetupStartNumberFragment) :
    (Boolean) -> Unit {

    override fun invoke(connected: Boolean) {
        fragment.binding.skipButton.isVisible = !connected

        // Update continue button text
        fragment.binding.nextButton.setText(
            when {
                // When connected, the label reads finish on the last page and next on any other
                // page; when not connected, it shows the connect label.
                connected -> if (fragment.isLastPage.value) R.string.general_finish else R.string.general_next
                else -> R.string.profile_setup_start_number_connect
            }
        )
    }

}
