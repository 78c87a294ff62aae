/*
 * Holds a working copy of the events filter, seeded from the repository's applied filter, and
 * publishes it to the repository on apply.
 */
package nu.veldezo.event_core.feature.events_filter_map.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.EventRepository

/** State of the events filter sheet: the filter being edited, starting from the one applied. */
@HiltViewModel
class EventFilterViewModel @Inject constructor(private val eventRepository: EventRepository) : ViewModel() {
    /** The filter being edited; reset sets it back to the default state. */
    @JvmField
    val filterState = MutableLiveData(eventRepository.eventFilter.value ?: EventFilterState())

    /** True once the edited filter is applied; the sheet then closes. */
    val applied = MutableLiveData(false)

    /** Applies the edited filter to the events lists. */
    fun apply() {
        // A null working state applies the default filter, which lets every event through.
        eventRepository.eventFilter.value = filterState.value ?: EventFilterState()
        // This is set after the repository update, so an observer that closes the sheet runs once
        // the filter is already applied.
        applied.value = true
    }
}
