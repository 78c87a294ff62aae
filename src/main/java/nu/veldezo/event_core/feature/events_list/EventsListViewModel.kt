/*
 * Keeps the events list and a refreshing flag in LiveData. For its whole life it observes the
 * repository's eventFilter and starts a refresh on each change. It removes that observer in
 * onCleared.
 */
package nu.veldezo.event_core.feature.events_list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.dataOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import repository.EventRepository

/** State of the events list screen: the events the applied filter lets through. */
@HiltViewModel
class EventsListViewModel @Inject constructor(private val eventRepository: EventRepository) : ViewModel() {

    /** True while a refresh runs; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    val events = MutableLiveData<List<Event>>()

    /** A newly applied filter reloads the list. */
    private val onFilter = androidx.lifecycle.Observer<Any?> { viewModelScope.launch { refresh() } }

    init {
        // observeForever has no lifecycle owner, so the observer must be removed in onCleared, or
        // the repository keeps this view model alive. If eventFilter already holds a value, the
        // observer fires at once and loads the list.
        eventRepository.eventFilter.observeForever(onFilter)
    }

    override fun onCleared() {
        eventRepository.eventFilter.removeObserver(onFilter)
    }

    /** Reloads the screen's data; the indicator is cleared even when loading fails, which keeps the list. */
    suspend fun refresh() {
        // Setting value needs the main thread, so refresh must be called from there.
        isRefreshing.value = true
        try {
            eventRepository.fetchEvents().dataOrNull()?.let { events.value = it.items }
        } finally {
            isRefreshing.value = false
        }
    }
}
