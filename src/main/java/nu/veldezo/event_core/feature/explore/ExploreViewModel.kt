/*
 * Loads the events once when the view model is made and again on each refresh call, and publishes
 * them in events. isRefreshing is true for exactly the span of one load. A failed fetch writes
 * nothing, so events keeps its last list, or stays unset before the first success.
 */
package nu.veldezo.event_core.feature.explore

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.dataOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import repository.EventRepository

/** State of the explore screen: the events to discover, from the event repository. */
@HiltViewModel
class ExploreViewModel @Inject constructor(
    private val eventRepository: EventRepository,
) : ViewModel() {

    /** True while a refresh runs; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    val events = MutableLiveData<List<Event>>()

    init {
        viewModelScope.launch { refresh() }
    }

    /** Reloads the screen's data; the indicator is cleared even when loading fails. */
    suspend fun refresh() {
        isRefreshing.value = true
        try {
            eventRepository.fetchEvents().dataOrNull()?.let { events.value = it.items }
        } finally {
            isRefreshing.value = false
        }
    }
}
