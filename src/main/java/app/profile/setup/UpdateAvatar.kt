/*
 * Uploads the avatar bytes between awaitSetup and finishSetup. The result is not checked, so a
 * failed upload ends setup the same way as a successful one.
 */
package app.profile.setup

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel
import app.network.dataOrNull

/**
 * The unwrapped upload result is discarded, and finishSetup follows whatever it is.
 */
internal suspend fun ProfileSetupImageViewModel.updateAvatar(avatarBytes: ByteArray) {
    awaitSetup()

    // Upload avatar
    profileRepository.uploadAvatar(avatarBytes).dataOrNull()

    finishSetup()
}
