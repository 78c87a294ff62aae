/*
 * Builds the overview's flat row list from the repository's events. Each section is a header value
 * followed by its rows, in the order sports, today, upcoming, finished. refresh launches the load
 * and drives isRefreshing. The companion function sections does the grouping from an event list
 * and a day and keeps no state.
 */
package nu.veldezo.event_core.feature.events_overview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.dataOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.events_overview.model.EventsOverviewHeaderType
import repository.EventRepository

/**
 * State of the events overview screen: the events under their section headers (sports, today,
 * upcoming, finished); a section without events is left out.
 */
@HiltViewModel
class EventsOverviewViewModel @Inject constructor(private val eventRepository: EventRepository) : ViewModel() {

    /** True while a refresh runs; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    /** Section headers ([EventsOverviewHeaderType]) each followed by its events. */
    val sections = MutableLiveData<List<Any>>()

    init {
        // The first load starts on construction, so the screen shows data without a pull.
        refresh()
    }

    /** Reloads the overview; the indicator is cleared even when loading fails. */
    fun refresh() {
        isRefreshing.value = true
        viewModelScope.launch {
            try {
                // LocalDate.now uses the device's default time zone to decide which events count
                // as today.
                eventRepository.fetchEvents().dataOrNull()?.let { sections.value = sections(it.items, LocalDate.now()) }
            } finally {
                isRefreshing.value = false
            }
        }
    }

    companion object {
        /** The overview's rows for [events] on [today]: the sports, then today's, upcoming and finished events. */
        fun sections(events: List<Event>, today: LocalDate): List<Any> = buildList {
            // Events without a sport are skipped and repeats collapse in first-seen order, so
            // RUNNING, RUNNING, UNKNOWN gives RUNNING, UNKNOWN.
            val sports = events.mapNotNull { it.sport }.distinct()
            // The sports list is added as one row after its header, not spread into separate rows.
            if (sports.isNotEmpty()) addAll(listOf(EventsOverviewHeaderType.SPORTS, sports))
            fun section(type: EventsOverviewHeaderType, of: List<Event>) {
                if (of.isNotEmpty()) addAll(listOf(type) + of)
            }
            // Dates are ISO (yyyy-MM-dd), so they sort and compare as text.
            val day = today.toString()
            section(EventsOverviewHeaderType.TODAY, events.filter { it.date == day })
            // Only strictly later dates count, since today's events are already under TODAY. The
            // ascending sort puts the soonest first.
            section(EventsOverviewHeaderType.UPCOMING, events.filter { it.date != null && it.date > day }.sortedBy { it.date })
            // Events without a date land here. The descending sort puts nulls last, so dates A
            // before B plus a missing one order as B, A, then the missing one.
            section(EventsOverviewHeaderType.FINISHED, events.filter { it.date == null || it.date < day }.sortedByDescending { it.date })
        }
    }
}
