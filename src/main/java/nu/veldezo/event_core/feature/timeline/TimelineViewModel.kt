/*
 * Holds the timeline's LiveData and the two suspend refreshes that fill them.
 * launchTimelineRefresh loads the event and the event count, then builds the header and the feed
 * from one timeline answer. launchProfilesRefresh builds the profile strip. The loading at start
 * is handed to refreshTimeline together with this view model. prepareRefresh and finishRefresh
 * only set isRefreshing.
 */
package nu.veldezo.event_core.feature.timeline

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.dataOrNull
import app.theme.ThemeColors
import app.timeline.refreshTimeline
import app.timeline.retrieveEvent
import app.timeline.retrieveEventsCount
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.TimelineHeaderComponent
import repository.EventRepository
import repository.ProfileRepository
import repository.TimelineRepository
import analytics.AnalyticsTracker

/**
 * State of the timeline screen: the event, the profile strip (own profile, followed participants),
 * the header components and the updates feed, loaded from the server on start and on pull-to-refresh.
 */
@HiltViewModel
class TimelineViewModel @Inject constructor(
    private val timelineRepository: TimelineRepository,
    analyticsTracker: AnalyticsTracker,
    val repository: EventRepository,
    private val profileRepository: ProfileRepository,
) : ViewModel() {

    /** The screen's analytics. */
    @JvmField
    val tracker = app.timeline.TimelineTracker(analyticsTracker)
    @JvmField
    val analytics = app.timeline.TimelineAnalytics(analyticsTracker)

    /** True while a refresh runs; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    /** The event shown, as last fetched. */
    val event = repository.currentEvent

    /** How many events the app offers; the events button shows it. */
    val eventsCount = MutableLiveData<Int>()

    /**
     * Read from the repository on every access, so countEvents always sees the current cache.
     */
    val eventsCache get() = repository.eventsCache

    fun countEvents(): Int = eventsCache.size

    val header = MutableLiveData<List<TimelineHeaderComponent>>()

    /** The feed: section headers, the shortcuts row and the updates (or "updates_empty"). */
    val updates = MutableLiveData<List<Any>>()

    /** The profile strip: own profile (or "no_profile"), followed participants, then the add tile. */
    val profiles = MutableLiveData<List<Any>>()

    init {
        viewModelScope.launch { refreshTimeline(this@TimelineViewModel) }
    }

    fun prepareRefresh() {
        isRefreshing.value = true
    }

    fun finishRefresh() {
        isRefreshing.value = false
    }

    /** The event, the count of events and the timeline; a failed part keeps what it showed. */
    suspend fun launchTimelineRefresh() {
        // The event and the count come first and do not depend on the timeline answer.
        retrieveEvent()
        retrieveEventsCount()
        // Without timeline data, the header and the feed keep their previous lists.
        val timeline = timelineRepository.getTimeline(ThemeColors.eventId()).dataOrNull() ?: return
        // Header entries whose toComponent gives null are left out.
        header.value = timeline.header.mapNotNull { it.toComponent() }
        val feed = mutableListOf<Any>()
        // The shortcuts header and the whole shortcuts list go in as two elements, and both are
        // left out when there are no shortcuts.
        if (timeline.shortcuts.isNotEmpty()) feed.addAll(listOf(UpdateHeaderType.SHORTCUTS, timeline.shortcuts))
        feed.add(UpdateHeaderType.UPDATES)
        val items = timeline.updates.mapNotNull { it.toUpdate() }
        // For example, shortcuts [a, b] with no usable updates give [SHORTCUTS, [a, b], UPDATES,
        // "updates_empty"]. The updates header is always present.
        if (items.isEmpty()) feed.add("updates_empty") else feed.addAll(items)
        updates.value = feed
    }

    suspend fun launchProfilesRefresh() {
        // Without a signed-in profile the strip offers to add one, and follows nobody.
        val following = timelineRepository.getFollowing().dataOrNull().orEmpty()
        // The strip always starts with the profile or "no_profile" and ends with
        // "add_participant", for example [profile, p1, p2, "add_participant"].
        profiles.value = listOf(profileRepository.getProfile() ?: "no_profile") + following + "add_participant"
    }
}
