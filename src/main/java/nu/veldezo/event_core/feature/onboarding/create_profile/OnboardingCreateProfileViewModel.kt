/*
 * Asks the repository to create a profile and returns true only for a Success. The loading state
 * is started first and stopped in finally, even if the call throws.
 */
package nu.veldezo.event_core.feature.onboarding.create_profile

import app.network.ApiResult
import base.BaseViewModel
import repository.ProfileRepository

/** State of the onboarding create-profile step: creates a profile without an account on the server. */
class OnboardingCreateProfileViewModel(private val profileRepository: ProfileRepository) : BaseViewModel() {

    /** Creates the profile; true when the server made (or already had) it. */
    suspend fun createProfile(): Boolean {
        startLoading()
        try {
            return profileRepository.createProfile() is ApiResult.Success
        } finally {
            stopLoading()
        }
    }
}
