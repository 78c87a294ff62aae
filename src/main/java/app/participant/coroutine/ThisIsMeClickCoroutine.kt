/*
 * Handles the "this is me" tap by checking for a saved profile.
 */
package app.participant.coroutine

import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

suspend fun ParticipantDetailViewModel.onThisIsMeClicked() {
    // With no profile the create-profile flag is raised; otherwise the start-number flag is.
    // Neither flag is reset here.
    if (profileRepository.getProfile() == null) {
        showCreateProfileDialog.value = true
    } else {
        showStartNumber.value = true
    }
}
