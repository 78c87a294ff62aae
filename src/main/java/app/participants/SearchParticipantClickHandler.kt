/*
 * Handles clicks in search results by first hiding the soft keyboard tied to the search bar's
 * window token, then opening a Participant's screen by id. Other item types only hide the
 * keyboard.
 */
package app.participants

import app.ui.FragmentPermissions
import app.ui.NavigateHelper
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment

class SearchParticipantClickHandler(
    private val fragment: SearchParticipantsFragment
) : (Any) -> Unit {

    override fun invoke(item: Any) {
        FragmentPermissions.hideKeyboard(
            fragment, fragment.binding.searchBar.windowToken
        )

        when (item) {
            is Participant -> NavigateHelper.openParticipant(
                fragment.navController.value, item.id
            )
        }
    }
}
