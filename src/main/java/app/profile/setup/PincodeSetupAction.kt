package app.profile.setup

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel

class PincodeSetupAction(private val model: ProfileSetupViewModel) :
    () -> Unit {
    override fun invoke() {
        // No pin code yet: the host opens the pin code settings first.
        model.showPincodeSetup()
    }
}
