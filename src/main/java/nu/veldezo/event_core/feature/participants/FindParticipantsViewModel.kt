package nu.veldezo.event_core.feature.participants

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the FindParticipants screen. */
class FindParticipantsViewModel : ViewModel() {

    /** True while a refresh runs; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    /** Reloads the screen's data. No source is joined to this screen yet, so the indicator is cleared at once. */
    fun refresh() {
        isRefreshing.value = false
    }
}
