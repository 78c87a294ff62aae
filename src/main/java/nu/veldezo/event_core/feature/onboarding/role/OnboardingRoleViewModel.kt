/*
 * Keeps the picked role, saves it, then marks the profile onboarded in its event settings; saved
 * turns true only when both calls succeed.
 */
package nu.veldezo.event_core.feature.onboarding.role

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.data.model.ProfileRole
import repository.ProfileRepository

/** State of the onboarding role step: the role picked, saved to the profile. */
class OnboardingRoleViewModel(private val profileRepository: ProfileRepository) : ViewModel() {

    @JvmField
    val role = MutableLiveData<ProfileRole>()

    /** True once the picked role is saved and the profile marked onboarded: the onboarding is done. */
    val saved = MutableLiveData(false)

    fun selectRole(role: ProfileRole) {
        // Set before the save starts, so the toggles follow the tap at once, whatever the server
        // answers.
        this.role.value = role
        // The role ends the onboarding: the profile is marked onboarded, as the profile setup's end marks it
        viewModelScope.launch {
            // The && short-circuits: if the role update fails, the settings call is never made and
            // saved becomes false.
            saved.value = profileRepository.updateProfileRole(role) is ApiResult.Success &&
                profileRepository.sendEventSettings(mapOf("event_settings" to mapOf("onboarded" to OnboardingPart.Second))) is ApiResult.Success
        }
    }
}
