package app.participants

import androidx.camera.camera2.internal.z_2
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment

class SearchParticipantsSettingsNavigator(val fragment: SearchParticipantsFragment) : () -> Unit {
    /**
     * Uses the search screen's own action id, not the find screen's.
     */
    override fun invoke() {
        z_2.b(
            R.id.action_searchParticipantsFragment_to_settingsFragment,
            fragment.navController.value
        )
    }
}
