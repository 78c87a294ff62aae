package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** A profile's settings for the current event. [onboarded] is how far onboarding has come. */
@JsonClass(generateAdapter = true)
data class EventSettings(
    val startNumber: String? = null,
    val role: ProfileRole? = null,
    val newsletter: Boolean? = null,
    val generalUpdates: Boolean? = null,
    val liveTrackingUpdates: Boolean? = null,
    val onboarded: OnboardingPart? = null,
)
