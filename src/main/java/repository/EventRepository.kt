/*
 * Event data from the events API, with three pieces of shared in-memory state: the current event,
 * a cache of paged events and the applied filter. event publishes a successful result, while
 * getEvent fetches with no side effects. events grows eventsCache page by page, and searchEvents
 * sends eventFilter as query parameters built by toQuery.
 */
package repository

import androidx.lifecycle.MutableLiveData
import api.EventApi
import app.network.ApiResult
import app.network.dataOrNull
import app.network.safeApiCall
import com.squareup.moshi.Moshi
import config.ThemeColors
import dao.EventConfigDao
import dao.EventDao
import dao.TimingDao
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterState
import nu.veldezo.shared.data.model.PagedCollection

class EventRepository(
    private val eventApi: EventApi,
    private val eventDao: EventDao,
    private val timingDao: TimingDao,
    private val eventConfigDao: EventConfigDao,
    private val moshi: Moshi,
) {
    /** The event last fetched with [event]. */
    val currentEvent = MutableLiveData<Event>()

    /** The events of the pages fetched with [events] since its first page was last fetched. */
    val eventsCache = mutableListOf<Event>()

    /** The events filter the user applied; the events lists show what it lets through. */
    val eventFilter = MutableLiveData(EventFilterState())

    /** An event, without making it the current one. */
    suspend fun getEvent(eventId: Long): ApiResult<Event> = safeApiCall { eventApi.getEvent(eventId) }

    /**
     * Only a success touches state: the same event is set on currentEvent and on
     * ThemeColors.event, so a failed fetch leaves the previous event in place. Both are set with
     * value, which requires the main thread.
     */
    suspend fun event(eventId: Long): ApiResult<Event> =
        safeApiCall { eventApi.getEvent(eventId) }.also { result -> result.dataOrNull()?.let { currentEvent.value = it; (ThemeColors.event as MutableLiveData).value = it } }

    suspend fun events(page: Int): ApiResult<PagedCollection<Event>> =
        safeApiCall { eventApi.getEvents(page, null, emptyMap()) }.also { result -> result.dataOrNull()?.let {
            // Page 1 starts the cache over, and later pages append in call order. For example,
            // pages 1, 2 and 3 give all three pages' items in that order, while fetching page 2
            // twice adds its items twice.
            if (page == 1) eventsCache.clear()
            eventsCache.addAll(it.items)
        } }

    /** The first page of the events matching [query] and the applied filter. */
    suspend fun searchEvents(query: String?): ApiResult<PagedCollection<Event>> =
        safeApiCall { eventApi.getEvents(1, query?.takeIf { it.isNotEmpty() }, eventFilter.value?.toQuery().orEmpty()) }

    /** The first page of the events the applied filter lets through. */
    suspend fun fetchEvents(): ApiResult<PagedCollection<Event>> = searchEvents(null)

    suspend fun fetchEventsPage(url: String): ApiResult<PagedCollection<Event>> = safeApiCall { eventApi.getEventsPage(url) }

    suspend fun savedEvents(): ApiResult<List<Event>> = safeApiCall { eventApi.getSavedEvents() }

    /** Saves [event] for the profile, or forgets it when it is saved; the event as it now stands. */
    suspend fun toggleSaved(event: Event): ApiResult<Event> =
        safeApiCall { if (event.isFavorite) eventApi.unsaveEvent(event.id) else eventApi.saveEvent(event.id) }
}

/** The filter as the events endpoint takes it; a null field adds nothing. */
fun EventFilterState.toQuery(): Map<String, String> = buildMap {
    // Sports are joined with commas, so run and swim become sport=run,swim; an empty list adds
    // nothing.
    sports?.takeIf { it.isNotEmpty() }?.let { put("sport", it.joinToString(",")) }
    dateRange?.start?.let { put("from", it.toLocalDate().toString()) }
    dateRange?.end?.let { put("to", it.toLocalDate().toString()) }
    country?.let { put("country", it.code) }
    // The distance range is sent only when it holds exactly two values, as minimum then maximum;
    // any other size adds neither key.
    distance?.takeIf { it.size == 2 }?.let {
        put("minDistance", it[0].toString())
        put("maxDistance", it[1].toString())
    }
    // Race states reduce to one flag: finished=true when AFTER is among them, and false otherwise,
    // so DURING alone gives finished=false.
    raceStates?.takeIf { it.isNotEmpty() }?.let { states -> put("finished", (nu.veldezo.event_core.data.model.RaceState.AFTER in states).toString()) }
}
