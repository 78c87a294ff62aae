/*
 * Decides whether the "this is me" button appears for the current profile.
 */
package app.participant.coroutine

import android.view.View
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import nu.veldezo.event_core.global.Feature

class ThisIsMeVisibilityUpdater(private val fragment: ParticipantDetailBottomSheetFragment) : (Profile?) -> Unit {
    override fun invoke(profile: Profile?) {
        // The button is visible only when a profile exists, that profile has no participant yet,
        // and the profile feature is enabled. For example, a profile with no participant but the
        // feature disabled gives GONE.
        fragment.binding.thisIsMeButton.visibility = if (profile == null || profile.hasParticipant() || !Feature.PROFILE.isEnabled()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
