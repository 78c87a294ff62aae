package app.profile.setup

import app.events.EventTriggers
import ma.h_2
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel

class PincodeSetupAction(model: ProfileSetupViewModel) :
    h_2(0, model, ProfileSetupViewModel::class.java, "showPincodeSetup", "showPincodeSetup()V"),
    () -> Unit {
    override fun invoke() {
        // Invoking this only triggers the view model's mutableCompleteEvent.
        EventTriggers.trigger((this.r as ProfileSetupViewModel).mutableCompleteEvent)
    }
}
