package nu.veldezo.event_core.feature.shortcut

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nu.veldezo.event_core.data.model.Shortcut

/** State of the shortcut detail sheet. */
class ShortcutDetailViewModel : ViewModel() {

    /** The shortcut shown; null until it is loaded. */
    @JvmField
    val shortcut = MutableLiveData<Shortcut?>()
}
