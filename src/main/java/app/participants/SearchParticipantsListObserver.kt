/*
 * Sends each new search result list to the fragment's adapter with a flag that is true only when
 * pagination holds a next link.
 */
package app.participants

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment

class SearchParticipantsListObserver(
    private val fragment: SearchParticipantsFragment
) : (List<Participant>) -> Unit {
    override fun invoke(participants: List<Participant>) {
        fragment.adapter.submitParticipants(
            participants,
            fragment.viewModel.pagination?.links?.next != null
        )
    }
}
