package nu.veldezo.event_core.feature.profile.setup

import base.BaseViewModel
import repository.ProfileRepository

/** The privacy page of the profile setup: checks whether the profile already has a pin code, or makes it public. */
class ProfileSetupPrivacyViewModel(
    @JvmField val profileRepository: ProfileRepository,
) : BaseViewModel()
