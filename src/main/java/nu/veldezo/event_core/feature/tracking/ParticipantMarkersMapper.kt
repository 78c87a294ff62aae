/*
 * Indexes the tracked participants by id; for a repeated id, associateBy keeps the last
 * participant with it.
 */
package nu.veldezo.event_core.feature.tracking

import nu.veldezo.event_core.data.model.Participant

/** The tracked participants by id, the ids that get a marker. */
object ParticipantMarkersMapper : (List<Participant>) -> Map<Long, Participant> {
    override fun invoke(participants: List<Participant>): Map<Long, Participant> =
        participants.associateBy { it.id }
}
