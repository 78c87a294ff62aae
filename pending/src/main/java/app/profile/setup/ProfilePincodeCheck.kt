package app.profile.setup

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyViewModel

/**
 * Loads the profile and calls [onNoPincode] when it has no pin code, otherwise [onPincode].
 */
suspend fun ProfilePincodeCheck(
    model: ProfileSetupPrivacyViewModel,
    onNoPincode: () -> Unit,
    onPincode: () -> Unit,
) {
    val profile = model.profileRepository.getProfile()

    // A null profile and a null registeredName both lead to onNoPincode.
    if (profile?.registeredName == null) onNoPincode() else onPincode()
}
