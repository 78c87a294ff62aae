package nu.veldezo.event_core.feature.newsletter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the newsletter sheet: whether the user subscribed. */
class NewsletterViewModel : ViewModel() {

    @JvmField
    val subscribed = MutableLiveData<Boolean>()
}
