package nu.veldezo.event_core.feature.profile.setup

import androidx.lifecycle.ViewModel
import repository.ProfileRepository

/** The privacy page of the profile setup: checks whether the profile already has a pin code. */
class ProfileSetupPrivacyViewModel(
    @JvmField val profileRepository: ProfileRepository,
) : ViewModel()
