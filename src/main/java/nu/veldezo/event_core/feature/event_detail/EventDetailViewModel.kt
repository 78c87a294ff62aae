/*
 * Loads one event from EventRepository into LiveData. It also carries a StoreLinkAnalytics built
 * from the injected tracker.
 */
package nu.veldezo.event_core.feature.event_detail

import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.dataOrNull
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import repository.EventRepository
import store.StoreLinkAnalytics

/** State of the event-detail sheet: the event, from the server. */
class EventDetailViewModel(private val eventRepository: EventRepository, analyticsTracker: AnalyticsTracker) : ViewModel() {
    /** The event shown; null until it is loaded. */
    @JvmField
    val event = MutableLiveData<Event?>()

    @JvmField
    val analytics = StoreLinkAnalytics(analyticsTracker)

    fun load(eventId: Long) {
        // On failure event keeps its earlier value. A reload that fails after a saved change
        // therefore leaves the old favourite state shown.
        viewModelScope.launch { eventRepository.getEvent(eventId).dataOrNull()?.let { event.value = it } }
    }
}
