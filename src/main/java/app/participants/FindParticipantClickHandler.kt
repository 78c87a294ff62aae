/*
 * Handles clicks on the find-participants list by passing a Participant's id and the fragment's
 * nav controller to NavigateHelper.openParticipant.
 */
package app.participants

import app.ui.NavigateHelper
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class FindParticipantClickHandler(
    private val fragment: FindParticipantsFragment
) : (Any) -> Unit {

    override fun invoke(item: Any) {
        // Items that are not a Participant match no branch, so the click does nothing.
        when (item) {
            is Participant -> NavigateHelper.openParticipant(fragment.navController, item.id)
        }
    }
}
