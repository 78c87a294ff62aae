/*
 * Opens the start-number sheet for the participant currently loaded in the view model.
 */
package app.participant.coroutine

import app.ui.NavigateHelper
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment

class StartNumberAction(private val fragment: ParticipantDetailBottomSheetFragment) : (Boolean) -> Unit {
    /**
     * The Boolean argument is not read; every call navigates.
     */
    override fun invoke(value: Boolean) {
        NavigateHelper.navigate(
            fragment.navController,
            ActionProfileToStartNumber(fragment.viewModel.participant.value?.startNumber),
        )
    }
}
