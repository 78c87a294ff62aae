/*
 * Takes a clicked adapter position and passes that participant to onItemClick, but only if the
 * participant has an event.
 */
package app.participants

import nu.veldezo.event_core.data.model.Participant

class ParticipantEventClickHandler(
    private val viewModel: ParticipantListAdapter,
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        // An item that is not a Participant throws on this cast.
        val participant = viewModel.getItem(index) as Participant
        val event = participant.event ?: return
        viewModel.onItemClick(participant)
    }
}
