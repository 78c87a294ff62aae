/*
 * Handles a tap on the follow button. Only kind 3 does anything: it casts the fragment to the
 * participant-detail sheet and asks its view model to toggle following, passing a
 * ResetLoadingAction for that sheet.
 */
package app.profile

import android.view.View
import androidx.fragment.app.Fragment
import app.participant.coroutine.ResetLoadingAction
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment

/** The follow-state button's click; [kind] 3: the participant-detail sheet follows or unfollows [participant]. */
class ProfileStateClickListener(
    private val fragment: Fragment,
    private val kind: Int,
    private val participant: Participant,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 3) {
            // If kind is 3 and the fragment is any other type, this cast throws
            // ClassCastException.
            val sheet = fragment as ParticipantDetailBottomSheetFragment
            sheet.viewModel.toggleFollow(participant, ResetLoadingAction(sheet))
        }
    }
}
