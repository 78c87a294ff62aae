/*
 * Acts as a function over an EventProfileStateButton: it applies the stored finished update's
 * profile state to the button and turns its loading flag off.
 */
package feature.timeline.viewholder

import nu.veldezo.event_core.components.EventProfileStateButton
import nu.veldezo.event_core.data.model.ListUpdate

class ProfileStateUpdater(private val update: ListUpdate.ParticipantFinished) : (EventProfileStateButton) -> Unit {
    override fun invoke(view: EventProfileStateButton) {
        with(view){
            setProfileState(update.profileState)
            isLoading = false
        }
    }
}
