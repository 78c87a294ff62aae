package nu.veldezo.event_core.feature.timeline

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.TimelineRepository
import analytics.AnalyticsTracker

/** State of the timeline screen: the event's timeline updates, from the timeline repository. */
@HiltViewModel
class TimelineViewModel @Inject constructor(
    private val timelineRepository: TimelineRepository,
    analyticsTracker: AnalyticsTracker,
) : ViewModel() {

    /** The screen's analytics. */
    @JvmField
    val tracker = app.timeline.TimelineTracker(analyticsTracker)
    @JvmField
    val analytics = app.timeline.ColumnCalendarHeader(analyticsTracker)

    /** True while a refresh runs; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    /** Reloads the screen's data; the indicator is cleared even when loading fails. */
    suspend fun refresh() {
        isRefreshing.value = true
        try {
            // The repository has no loaders yet; the screen's issue adds the call here.
        } finally {
            isRefreshing.value = false
        }
    }
}
