/*
 * A no-argument callback that clears the follow loading flag.
 */
package app.participant.coroutine

import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment

class ResetLoadingAction(private val fragment: ParticipantDetailBottomSheetFragment) : () -> Unit {
    override fun invoke() {
        // Setting value requires the main thread.
        fragment.viewModel.followLoading.value = false
    }
}
