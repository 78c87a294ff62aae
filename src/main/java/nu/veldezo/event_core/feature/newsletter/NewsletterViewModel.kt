/*
 * Holds the sign-up state for the newsletter sheet and sends the sign-up to the settings
 * repository.
 */
package nu.veldezo.event_core.feature.newsletter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import repository.SettingsRepository

/** State of the newsletter sheet: whether the user subscribed, and whether the server saved it. */
@HiltViewModel
class NewsletterViewModel @Inject constructor(private val settingsRepository: SettingsRepository) : ViewModel() {

    @JvmField
    val subscribed = MutableLiveData<Boolean>()

    val saved = MutableLiveData(false)

    /** Saves the sign-up in the profile's event settings; a failure leaves the sheet as it was. */
    fun signUp() {
        viewModelScope.launch {
            // runCatching turns any exception from the update into a failure that is dropped, so
            // saved only ever moves from false to true, and only after the update returns.
            runCatching { settingsRepository.updateEventSettings(mapOf("newsletter" to true)) }.onSuccess { saved.value = true }
        }
    }
}
