package repository

import androidx.lifecycle.MutableLiveData
import api.EventApi
import app.network.ApiResult
import app.network.dataOrNull
import app.network.safeApiCall
import com.squareup.moshi.Moshi
import dao.EventConfigDao
import dao.EventDao
import dao.TimingDao
import nu.veldezo.event_core.data.model.Event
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

    suspend fun event(eventId: Long): ApiResult<Event> =
        safeApiCall { eventApi.getEvent(eventId) }.also { result -> result.dataOrNull()?.let { currentEvent.value = it } }

    suspend fun events(page: Int): ApiResult<PagedCollection<Event>> =
        safeApiCall { eventApi.getEvents(page) }.also { result -> result.dataOrNull()?.let {
            if (page == 1) eventsCache.clear()
            eventsCache.addAll(it.items)
        } }
}
