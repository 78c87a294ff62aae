package nu.veldezo.event_core.feature.share_result

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nu.veldezo.event_core.data.model.Participant

/** State of the share-result screen. */
class ShareResultViewModel : ViewModel() {

    /** The participant whose result is shared; null until loaded. */
    @JvmField
    val participant = MutableLiveData<Participant?>()

    /** The map picture taken for sharing; null until one is taken. */
    @JvmField
    val snapshot = MutableLiveData<Bitmap?>()

    /** Set to true when the result is to be shared. */
    @JvmField
    val shareRequested = MutableLiveData<Boolean>()
}
