package nu.veldezo.event_core.feature.profile.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.network.dataOrNull
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import event.LiveEvent
import extensions.trigger
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.ProfileRole
import app.prefs.AppPreferences
import repository.ProfileRepository
import repository.SettingsRepository
import config.ThemeColors
import base.BaseViewModel

@HiltViewModel
class ProfileSetupViewModel @Inject constructor(
    val profileRepository: ProfileRepository,
    settingsRepository: SettingsRepository,
) : BaseViewModel() {
    // Set initial role to profile role if set
    var profileRole = AppPreferences.getRole() ?: ProfileRole.PARTICIPANT

    private val currentStep = MutableLiveData(0)
    val step: MutableLiveData<Int> = currentStep

    private val mutableCompleteEvent = LiveEvent<Boolean>()
    val completeEvent: LiveEvent<Boolean> = mutableCompleteEvent

    val mutableSkipEvent = LiveEvent<Boolean>()
    val skipEvent: LiveEvent<Boolean> = mutableSkipEvent

    /**
     * skip is true only from the last page. With profiles enabled the role is saved first;
     * otherwise only the skip event fires.
     */
    fun goToNextStep(skip: Boolean) {
        if (skip) {
            // Last step: submit the profile, or only signal the skip event
            if (ThemeColors.isProfileEnabled()) {
                viewModelScope.launch {
                    profileRepository.updateProfileRole(profileRole)
                    // Fires only after updateProfileRole returns, so observers never see
                    // completion before the role is stored.
                    mutableCompleteEvent.trigger()
                }
            } else {
                mutableSkipEvent.trigger()
            }
        } else {
            // A null step counts as 0, so the first advance gives 1.
            val newStep = (step.value ?: 0) + 1
            setStep(newStep)
        }
    }

    /**
     * Keeps observers from getting a repeat emission when the same step is set again.
     */
    fun setStep(step: Int) {
        // Only update when the step changes
        if (currentStep.value == step) return
        currentStep.value = step
    }

    /** Fires when the privacy page finds no pin code yet: the host opens the pin code settings. */
    val pincodeSetupEvent = LiveEvent<Boolean>()

    fun showPincodeSetup() = pincodeSetupEvent.trigger()

    /** The push notification switches by key ("general", "live_tracking"); empty when they cannot be loaded. */
    val notificationSettings: LiveData<Map<String, Boolean>> = liveData {
        emit(profileRepository.getNotificationSettings().dataOrNull() ?: emptyMap())
    }
}
