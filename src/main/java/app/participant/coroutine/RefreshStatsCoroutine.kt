/*
 * Produces the participant snapshot that the auto-refresh loop emits.
 */
package app.participant.coroutine

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

suspend fun ParticipantDetailViewModel.refreshStats(): Participant? {
    // No request is made; the result is copy() of the current value, or null when nothing is
    // loaded.
    return participant.value?.copy()
}
