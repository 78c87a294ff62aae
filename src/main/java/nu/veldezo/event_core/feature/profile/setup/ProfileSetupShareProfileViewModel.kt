package nu.veldezo.event_core.feature.profile.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import nu.veldezo.event_core.data.model.Profile
import repository.ProfileRepository

/** The share page at the end of the profile setup: the user's profile, to show and to share. */
class ProfileSetupShareProfileViewModel(profileRepository: ProfileRepository) : ViewModel() {

    /** The user's profile, loaded while observed. */
    @JvmField
    val profile: LiveData<Profile> = profileRepository.profileLiveData
}
