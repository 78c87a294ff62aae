package app.profile.setup

import extensions.trigger
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel

class PincodeSetupAction(private val model: ProfileSetupViewModel) :
    () -> Unit {
    override fun invoke() {
        // Invoking this only triggers the view model's mutableCompleteEvent.
        model.completeEvent.trigger()
    }
}
