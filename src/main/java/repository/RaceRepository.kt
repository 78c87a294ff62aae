/*
 * Loads races through safeApiCall and, when asked, writes them to raceDao, which getRace observes.
 * POIs are fetched per race into an in-memory PoiStore. raceSource and poiCache return these same
 * instances, not copies.
 */
package repository

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.Race

import api.RaceApi
import app.network.ApiResult
import app.network.safeApiCall
import config.EventConfig
import dao.RaceDao
import dao.RaceSettingsDao
import dao.TimelineDao

class RaceRepository(
    private val raceApi: RaceApi,
    private val raceSettingsDao: RaceSettingsDao,
    private val timelineDao: TimelineDao,
    val raceDao: RaceDao,
) {

    /** The POIs of each race, as last loaded (the live map observes them). */
    val poiDao = PoiStore()

    /** The same stores, under the names the race picker and the race detail sheet read. */
    val raceSource get() = raceDao
    val poiCache get() = poiDao

    /** The race with [raceId], null until loaded. */
    fun getRace(raceId: Long): LiveData<Race?> = raceDao.observeRace(raceId)

    /** Loads the races of [eventId] with the parts named in [include]; [store] keeps them in [raceDao]. */
    suspend fun getRaces(eventId: Long, include: String, store: Boolean): ApiResult<List<Race>> {
        val result = safeApiCall { raceApi.getRaces(eventId, include) }
        // Only a successful result is stored. A failed load leaves the races already in raceDao as
        // they were, and observers of getRace see no change.
        if (store && result is ApiResult.Success) raceDao.put(result.data)
        return result
    }

    /** Loads the event's races into [raceDao]. */
    suspend fun getRaces(): ApiResult<List<Race>> = getRaces(EventConfig.eventId(), "route,timelines", true)

    suspend fun refreshPois(raceId: Long, eventId: Long) {
        // This call is not wrapped in safeApiCall. If getPois throws, put is never reached and the
        // exception goes to the caller.
        poiDao.put(raceId, eventId, raceApi.getPois(raceId))
    }
}
