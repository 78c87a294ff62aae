package nu.veldezo.event_core.data.model

/** How far the user has come through onboarding. */
enum class OnboardingPart { First, Second }
