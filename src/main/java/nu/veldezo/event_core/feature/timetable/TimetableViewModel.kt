package nu.veldezo.event_core.feature.timetable

import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.timetable.TimetableAnalytics

/** State of the timetable screen. */
class TimetableViewModel(analyticsTracker: AnalyticsTracker) : ViewModel() {

    /** The day shown, or null before one is picked. */
    @JvmField
    val selectedDay = MutableLiveData<String?>()

    @JvmField
    val analytics = TimetableAnalytics(analyticsTracker)
}
