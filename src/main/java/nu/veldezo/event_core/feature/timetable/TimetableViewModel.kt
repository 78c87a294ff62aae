/*
 * Loads an event's timetable, sorts it by time and takes the first entry's date as the default
 * day.
 */
package nu.veldezo.event_core.feature.timetable

import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.dataOrNull
import app.timetable.TimetableAnalytics
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.TimetableItem
import repository.TimetableRepository

/** State of the timetable screen: the event's entries, in time order. */
class TimetableViewModel(analyticsTracker: AnalyticsTracker, private val repository: TimetableRepository) : ViewModel() {

    /** The day shown, or null before one is picked. */
    @JvmField
    val selectedDay = MutableLiveData<String?>()

    @JvmField
    val analytics = TimetableAnalytics(analyticsTracker)

    val items = MutableLiveData<List<TimetableItem>>()

    fun load(eventId: Long) {
        viewModelScope.launch {
            // A result without data ends the coroutine and leaves items as they were.
            val entries = repository.getTimetable(eventId).dataOrNull()?.sortedBy { it.time } ?: return@launch
            items.value = entries
            // A day already picked is kept. Otherwise the earliest entry's date is stored in ISO
            // "yyyy-MM-dd" form, and an empty timetable leaves it null.
            if (selectedDay.value == null) selectedDay.value = entries.firstOrNull()?.time?.toLocalDate()?.toString()
        }
    }
}
