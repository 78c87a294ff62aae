package nu.veldezo.event_core.feature.saved_events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.EventRepository

/** State of the saved events screen: the events the user saved, from the event repository. */
@HiltViewModel
class SavedEventsViewModel @Inject constructor(
    private val eventRepository: EventRepository,
) : ViewModel() {

    /** True while a refresh runs; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    /** Reloads the screen's data; the indicator is cleared even when loading fails. */
    suspend fun refresh() {
        isRefreshing.value = true
        try {
            // The repository has no loaders yet; the screen's issue adds the call here.
        } finally {
            isRefreshing.value = false
        }
    }
}
