package nu.veldezo.event_core.feature.events_list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the events list screen. */
class EventsListViewModel : ViewModel() {

    /** True while a refresh runs; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    /** Reloads the screen's data; the indicator is cleared even when loading fails. */
    suspend fun refresh() {
        isRefreshing.value = true
        try {
            // No events source is joined to this screen yet.
        } finally {
            isRefreshing.value = false
        }
    }
}
