/*
 * A function object that, applied to a button, shows this participant's profile state and then
 * turns off the button's loading indicator.
 */
package ranking.viewholder

import nu.veldezo.event_core.components.EventProfileStateButton
import nu.veldezo.event_core.data.model.Participant

class ProfileStateButtonBinder(private val participant: Participant) : (EventProfileStateButton) -> Unit {
    override fun invoke(button: EventProfileStateButton) {
        button.setProfileState(participant)
        button.setLoading(false)
    }
}
