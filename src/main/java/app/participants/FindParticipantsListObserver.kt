/*
 * Pushes each new participant list into the fragment's adapter, with a flag that is true only when
 * the view model's pagination holds a next link.
 */
package app.participants

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class FindParticipantsListObserver(
    private val fragment: FindParticipantsFragment
) : (List<Participant>) -> Unit {
    override fun invoke(participants: List<Participant>) {
        fragment.adapter.submitParticipants(
            participants,
            fragment.viewModel.pagination?.links?.next != null
        )
    }
}
