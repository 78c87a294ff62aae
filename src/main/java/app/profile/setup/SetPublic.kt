/*
 * Makes the profile public between startLoading and stopLoading. onProfileFound is called only
 * when updatePrivacy(false, null) unwraps to a profile.
 */
package app.profile.setup

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyViewModel
import app.network.dataOrNull

/**
 * Sets the current profile to public.
 */
suspend fun setPublic(model: ProfileSetupPrivacyViewModel, onProfileFound: () -> Unit) {
    model.startLoading()
    // When the result has no profile, onProfileFound is not called.
    val profile = model.profileRepository.updatePrivacy(false, null).dataOrNull()

    if (profile != null) onProfileFound()

    // Runs whether or not a profile was returned.
    model.stopLoading()
}
