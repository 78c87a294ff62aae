/*
 * Loads the saved events once when created and again on each refresh call, with isRefreshing true
 * for the duration.
 */
package nu.veldezo.event_core.feature.saved_events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.dataOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import repository.EventRepository

/** State of the saved events screen: the events the user saved, from the event repository. */
@HiltViewModel
class SavedEventsViewModel @Inject constructor(
    private val eventRepository: EventRepository,
) : ViewModel() {

    /** True while a refresh runs; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    val events = MutableLiveData<List<Event>>()

    /**
     * The first load starts with the ViewModel, before the screen asks for it.
     */
    init {
        viewModelScope.launch { refresh() }
    }

    /** Reloads the screen's data; the indicator is cleared even when loading fails. */
    suspend fun refresh() {
        isRefreshing.value = true
        try {
            // A failed load leaves events as it was, so the list keeps its last data.
            eventRepository.savedEvents().dataOrNull()?.let { events.value = it }
        } finally {
            isRefreshing.value = false
        }
    }
}
