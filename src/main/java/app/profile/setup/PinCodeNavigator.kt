/*
 * Navigates from profile setup to the pin code settings through the fragment's navigation
 * controller. The Boolean it receives does not change the destination.
 */
package app.profile.setup

import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment

class PinCodeNavigator(private val fragment: ProfileSetupFragment) : (Boolean) -> Unit {
    /**
     * Opens the pin code settings.
     */
    override fun invoke(value: Boolean) {
        fragment.navController.navigate(R.id.action_profileSetupFragment_to_settingsPinCodeFragment)
    }
}
