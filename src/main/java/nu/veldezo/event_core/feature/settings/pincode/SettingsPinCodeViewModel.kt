/*
 * One action does the work. onActionClicked asks the repository to set isPrivate, then publishes
 * the returned profile's registeredName as the pin code and marks the account private; any
 * exception sets failed instead.
 */
package nu.veldezo.event_core.feature.settings.pincode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import repository.ProfileRepository

/**
 * Settings › Private account: making the account private gives it a pin code (from the server)
 * that others enter to follow it.
 */
class SettingsPinCodeViewModel(private val profileRepository: ProfileRepository) : ViewModel() {

    /** Set to true once the account was made private. */
    @JvmField
    val madePrivate = MutableLiveData<Boolean>()

    /** The account's pin code, once it has one. */
    @JvmField
    val pinCode = MutableLiveData<String?>()

    @JvmField
    val failed = MutableLiveData(false)

    fun onActionClicked() {
        viewModelScope.launch {
            // runCatching routes an exception from updateProfile to onFailure, so failed is the
            // only error signal; nothing in this class sets it back to false.
            runCatching { profileRepository.updateProfile(mapOf("isPrivate" to true)) }
                .onSuccess {
                    // The pin code is set before madePrivate, so the code is already shown when
                    // the button hides.
                    pinCode.value = it.registeredName
                    madePrivate.value = true
                }
                .onFailure { failed.value = true }
        }
    }
}
