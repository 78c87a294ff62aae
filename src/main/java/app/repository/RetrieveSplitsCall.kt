/*
 * A suspend function object that asks the repository for one participant's splits by id each time
 * it is invoked, returning them as a list.
 */
package app.repository

import nu.veldezo.event_core.data.model.Split
import repository.ParticipantRepository

/** Loads the splits of participant [participantId] through [repository], which keeps them for the screens that observe them. */
class RetrieveSplitsCall(
    private val participantId: Long,
    private val repository: ParticipantRepository,
) : suspend () -> List<Split> {
    override suspend fun invoke(): List<Split> = repository.getSplits(participantId)
}
