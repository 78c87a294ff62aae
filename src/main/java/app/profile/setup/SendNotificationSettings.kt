/*
 * Sends the two notification switches between awaitSetup and finishSetup. onComplete is called
 * only when the repository result unwraps to data.
 */
package app.profile.setup

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel
import app.network.dataOrNull

internal suspend fun ProfileSetupViewModel.sendNotificationSettings(generalEnabled: Boolean, liveEnabled: Boolean, onComplete: () -> Unit) {
    awaitSetup()

    // Send notification settings
    if (profileRepository.sendNotificationSettings(generalEnabled, liveEnabled).dataOrNull() != null) {
        onComplete()
    }

    finishSetup()
}
