/*
 * Binds a profile-state button to one participant by setting its profile state from that
 * participant and then turning off its loading state.
 */
package app.participants

import nu.veldezo.event_core.components.EventProfileStateButton
import nu.veldezo.event_core.data.model.Participant

class ParticipantProfileStateBinder(val participant: Participant) : (EventProfileStateButton) -> Unit {
    override fun invoke(button: EventProfileStateButton) {
        with(button) {
            setProfileState(participant)
            setLoading(false)
        }
    }
}
