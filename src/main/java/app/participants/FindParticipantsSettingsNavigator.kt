/*
 * Navigates from the find-participants screen to settings through the fragment's nav controller
 * using the matching navigation action.
 */
package app.participants

import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class FindParticipantsSettingsNavigator(val fragment: FindParticipantsFragment) : () -> Unit {
    override fun invoke() {
        fragment.navController.navigate(
            R.id.action_findParticipantsFragment_to_settingsFragment,
        )
    }
}
