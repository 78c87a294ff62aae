/*
 * Saves the typed name, trimmed, to the profile and reports whether the server accepted it.
 */
package nu.veldezo.event_core.feature.onboarding.name

import androidx.lifecycle.MutableLiveData
import app.network.ApiResult
import base.BaseViewModel
import repository.ProfileRepository

/** State of the onboarding name step: the name typed, saved as the profile's name. */
class OnboardingAnonymousNameViewModel(private val profileRepository: ProfileRepository) : BaseViewModel() {

    @JvmField
    val name = MutableLiveData<String>()

    /** Saves the typed name; false when it is blank or the server refused it. */
    suspend fun saveName(): Boolean {
        val typed = name.value?.trim()
        // Whitespace-only input trims to empty: "  Ann " is saved as "Ann", while "   " returns
        // false without starting the loading state.
        if (typed.isNullOrEmpty()) return false
        startLoading()
        try {
            return profileRepository.updateName(typed) is ApiResult.Success
        } finally {
            stopLoading()
        }
    }
}
