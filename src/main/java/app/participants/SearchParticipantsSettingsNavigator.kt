/*
 * Navigates from the search-participants screen to settings through the nav controller's value,
 * using the action that links the two fragments.
 */
package app.participants

import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment

class SearchParticipantsSettingsNavigator(val fragment: SearchParticipantsFragment) : () -> Unit {
    override fun invoke() {
        fragment.navController.value.navigate(
            R.id.action_searchParticipantsFragment_to_settingsFragment,
        )
    }
}
