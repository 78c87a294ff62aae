package app.participants

import androidx.camera.camera2.internal.z_2
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class FindParticipantsSettingsNavigator(val fragment: FindParticipantsFragment) : () -> Unit {
    /**
     * Follows the action from the find-participants screen to settings.
     */
    override fun invoke() {
        z_2.b(
            R.id.action_findParticipantsFragment_to_settingsFragment,
            fragment.navController
        )
    }
}
