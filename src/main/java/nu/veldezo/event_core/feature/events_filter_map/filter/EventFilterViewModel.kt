package nu.veldezo.event_core.feature.events_filter_map.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** State of the events filter sheet. */
@HiltViewModel
class EventFilterViewModel @Inject constructor() : ViewModel() {

    /** The filter being edited; reset sets it back to the default state. */
    @JvmField
    val filterState = MutableLiveData(EventFilterState())
}
