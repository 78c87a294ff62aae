package nu.veldezo.event_core.feature.settings.editprofile.startnumber

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the edit-profile start-number screen. */
class SettingsEditProfileStartNumberViewModel : ViewModel() {

    /** True once the start number was saved. */
    @JvmField
    val startNumberSaved = MutableLiveData<Boolean>()

    fun saveStartNumber() {
        startNumberSaved.value = true
    }

    /** Forgets the saved start number. */
    fun disconnect() {
        startNumberSaved.value = false
    }
}
