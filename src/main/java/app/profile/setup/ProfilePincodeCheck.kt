package app.profile.setup

import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyViewModel

/**
 * Loads the profile and calls [onNoPincode] when it has no pin code, otherwise [onPincode].
 */
class ProfilePincodeCheck(
    private val model: ProfileSetupPrivacyViewModel,
    private val onNoPincode: () -> Unit,
    private val onPincode: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    val profile = model.profileRepository.getProfile()

    // A null profile and a null registeredName both lead to onNoPincode.
    if (profile?.registeredName == null) onNoPincode() else onPincode()
    }
}
