/*
 * Sorts each incoming participant list by state order and submits the sorted copy to the
 * fragment's adapter, which diffs it against the list on screen.
 */
package app.tracking.ui

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class ParticipantListSorter(
    private val fragment: TrackingMapFragment,
) : Function1<List<Participant>, Unit> {

    override fun invoke(it: List<Participant>) {
        fragment.participantAdapter.submitList(it.sortedWith(
            ParticipantOrderComparator()
        ))
    }
}
