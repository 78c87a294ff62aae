/*
 * A suspend function object that fetches one participant by id through the repository's
 * refreshParticipant each time it is invoked.
 */
package app.repository

import nu.veldezo.event_core.data.model.Participant
import repository.ParticipantRepository

/** Loads participant [participantId] through [repository], which keeps it for the screens that observe it. */
class RetrieveParticipantCall(
    private val participantId: Long,
    private val repository: ParticipantRepository,
) : suspend () -> Participant {
    override suspend fun invoke(): Participant = repository.refreshParticipant(participantId)
}
