/*
 * Sends the tap to the sheet's view model, with a ResetLoadingAction bound to that same sheet.
 */
package app.ui

import android.view.View
import androidx.fragment.app.Fragment
import app.participant.coroutine.ResetLoadingAction
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment

/** The follow button's click: the participant-detail sheet follows or unfollows [participant]. */
class FollowClickListener(
    private val fragment: Fragment,
    private val participant: Participant,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The cast throws ClassCastException for any other fragment, so this listener belongs only
        // inside that sheet.
        val sheet = fragment as ParticipantDetailBottomSheetFragment
        sheet.viewModel.toggleFollow(participant, ResetLoadingAction(sheet))
    }
}
