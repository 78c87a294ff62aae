/*
 * Passes the loading flag straight to the follow-state view of the detail sheet.
 */
package app.participant.coroutine

import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment

class LoadingStateObserver(private val fragment: ParticipantDetailBottomSheetFragment) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        fragment.binding.followState.setLoading(isLoading)
    }
}
