package nu.veldezo.event_core.feature.onboarding.create_profile

import base.BaseViewModel

/** State of the onboarding create-profile step. */
class OnboardingCreateProfileViewModel : BaseViewModel()
