/*
 * Sends the chosen role nested as {"event_settings": {"role": profileRole}}, between awaitSetup
 * and finishSetup. finishSetup runs whether or not the skip event fired.
 */
package app.profile.setup

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel
import extensions.trigger
import app.network.dataOrNull

/**
 * Stores profileRole under event_settings. The skip event fires only when dataOrNull returns a
 * non-null result.
 */
internal suspend fun ProfileSetupViewModel.sendProfileInfo() {
    awaitSetup()

    // Send profile info
    val response = profileRepository.sendEventSettings(
        mapOf(
            "event_settings" to mutableMapOf("role" to profileRole),
        )
    )

    // Check response
    response.dataOrNull()?.let { mutableSkipEvent.trigger() }

    finishSetup()
}
