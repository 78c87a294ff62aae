package nu.veldezo.event_core.feature.events_search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import extensions.clear
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection
import nu.veldezo.shared.data.model.Pagination
import repository.EventRepository
import app.network.dataOrNull
import base.BaseViewModel

/**
 * ViewModel for searching events.
 */
@HiltViewModel
class SearchEventsViewModel @Inject constructor(
    private val eventRepository: EventRepository,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * The current search query.
     */
    val searchQuery = MutableLiveData<String?>()

    /**
     * Current active pagination.
     */
    private var pagination: Pagination? = null

    private val _events = MediatorLiveData<List<Event>>()
    val events: LiveData<List<Event>> = _events

    private var loadJob: Job? = null

    /** The event "eventId" whose like the list shows (-1: all events): the events of its sport, as the overview groups them. */
    private val like = viewModelScope.async { savedStateHandle.get<Long>("eventId")?.takeIf { it != -1L }?.let { eventRepository.getEvent(it).dataOrNull() } }

    init {
        // Configure and automatically trigger data fetching when the searchQuery value changes
        _events.addSource(searchQuery) {
            startLoading()
            // An empty or null query restores the full list. One or two characters only cancel the
            // pending load and leave the current list shown.
            if (it.isNullOrEmpty()) {
                getEvents()
            } else if (it.length >= 3) {
                // Cancelling first keeps a slower, older search from overwriting newer results.
                loadJob?.cancel()
                loadJob = viewModelScope.launch {
                    // If no data comes back, the current list is kept.
                    eventRepository.searchEvents(it).dataOrNull()?.let { collection ->
                        _events.clear()
                        appendPage(collection)
                    }
                }
            } else {
                loadJob?.cancel()
            }
            loadJob?.invokeOnCompletion { stopLoading() }
        }

        // Load the first event page
        getEvents()
    }

    /**
     * Loads the events and replaces the current list with them.
     */
    fun getEvents() {
        // Search and full loads share loadJob, so starting either one cancels the other.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            waitForQueryDebounce()

            eventRepository.fetchEvents().dataOrNull()?.let {
                // Clearing before appending makes this page replace the list rather than extend
                // it.
                _events.clear()
                appendPage(it)
            }

            loadMore()
        }
    }

    /**
     * Stores the pagination of the given page and appends its [Event]'s to the current list.
     */
    private suspend fun appendPage(collection: PagedCollection<Event>) {
        pagination = collection.pagination
        // Working on a copy gives observers a new list instance on every page.
        val list = _events.value?.toMutableList() ?: mutableListOf()
        list.addAll(collection.data.filter { event -> like.await()?.let { it.sport == event.sport } ?: true })
        _events.value = list
    }

    /** Shows the server's answer to a save in the event's row, whatever the query typed. */
    fun showSaved(event: Event) {
        _events.value = _events.value?.map { if (it.id == event.id) event else it }
    }

    /** Waits until typing has paused, so a burst of keystrokes starts one load. */
    private suspend fun waitForQueryDebounce() = kotlinx.coroutines.delay(QUERY_DEBOUNCE_MILLIS)

    /** Appends the next page of events, if the last page said there is one. */
    private suspend fun loadMore() {
        val next = pagination?.links?.next ?: return
        eventRepository.fetchEventsPage(next).dataOrNull()?.let { appendPage(it) }
    }

    private companion object {
        const val QUERY_DEBOUNCE_MILLIS = 300L
    }
}
