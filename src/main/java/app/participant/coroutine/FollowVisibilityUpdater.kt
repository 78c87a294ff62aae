/*
 * Switches the sheet between showing the follow state and showing the follow button, depending on
 * one flag.
 */
package app.participant.coroutine

import android.view.View
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment

class FollowVisibilityUpdater(private val fragment: ParticipantDetailBottomSheetFragment) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        // The two views are always set to opposite visibilities, so exactly one of them is shown.
        fragment.binding.followState.visibility = if (isVisible) View.VISIBLE else View.GONE
        fragment.binding.followButton.visibility = if (!isVisible) View.GONE else View.VISIBLE
    }
}
