package app.profile.setup

import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel
import app.network.dataOrNull
import kotlinx.coroutines.CoroutineScope

/**
 * Records OnboardingPart.Second under event_settings. onFinished receives the returned profile
 * only when dataOrNull yields one.
 */
internal suspend fun ProfileSetupViewModel.sendOnboardingFinished(onFinished: (profile: Profile) -> Unit) {
    awaitSetup()

    // Send onboarding finished
    val response = profileRepository.sendEventSettings(
        mapOf(
            "event_settings" to mutableMapOf("onboarded" to OnboardingPart.Second),
        )
    )

    // Check response
    response.dataOrNull()?.let { onFinished(it) }

    finishSetup()
}

/** [sendOnboardingFinished] as the block that the setup host launches in the view model's scope. */
class SendOnboardingFinishedContinuation(
    private val model: ProfileSetupViewModel,
    private val onFinished: (profile: Profile) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.sendOnboardingFinished(onFinished)
}
