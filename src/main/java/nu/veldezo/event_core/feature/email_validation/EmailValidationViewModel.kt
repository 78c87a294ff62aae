package nu.veldezo.event_core.feature.email_validation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the e-mail validation screen. */
class EmailValidationViewModel : ViewModel() {

    /** The address a validation mail was last requested for. */
    @JvmField
    val requestedEmail = MutableLiveData<String>()
}
