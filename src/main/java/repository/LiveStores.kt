/*
 * Each store hands out one LiveData per key. It is created on first request and kept, so every
 * observer of a key shares it and sees later puts. Because values are posted, back-to-back puts
 * made before the main thread runs may reach observers only as the last one.
 */
package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import nu.veldezo.event_core.data.model.Poi
import session.GpsSession
import tracking.LivePassing

/*
 * Lists the live-tracking screens observe, kept in memory and filled by their repositories from
 * the API (races and participants are kept by dao.RaceDao and dao.ParticipantDao). Values are
 * posted, so a refresh may run on any thread.
 */

/** The points of interest of each race of an event. */
class PoiStore {
    private val pois = HashMap<Pair<Long, Long>, MutableLiveData<List<Poi>>>()

    /**
     * Synchronized because puts and observers can arrive from different threads; two callers
     * racing on the same key still get the same LiveData.
     */
    @Synchronized
    private fun liveFor(raceId: Long, eventId: Long) = pois.getOrPut(raceId to eventId) { MutableLiveData() }

    fun observePois(raceId: Long, eventId: Long): LiveData<List<Poi>> = liveFor(raceId, eventId)

    fun put(raceId: Long, eventId: Long, list: List<Poi>) = liveFor(raceId, eventId).postValue(list)

    /** The POIs of [raceId] of [eventId] as one cache entry (the race detail sheet reads them so). */
    operator fun get(raceId: Long, eventId: Long): LiveData<RacePois?> = observePois(raceId, eventId).map { RacePois(it) }

    /** The cached POIs of one race. */
    data class RacePois(val pois: List<Poi>?)
}

/** The latest passing of each participant of a race. */
class LivePassingStore {
    private val byRace = HashMap<Long, MutableLiveData<List<LivePassing>>>()

    @Synchronized
    private fun raceLive(raceId: Long) = byRace.getOrPut(raceId) { MutableLiveData() }

    fun observeByRace(raceId: Long): LiveData<List<LivePassing>> = raceLive(raceId)

    fun put(raceId: Long, list: List<LivePassing>) = raceLive(raceId).postValue(list)
}

/** The phone's own GPS session; null while there is none. */
class GpsSessionStore {
    private val session = MutableLiveData<GpsSession?>(null)

    fun observeSession(): LiveData<GpsSession?> = session

    /**
     * current reads this copy rather than the LiveData, whose posted value is not there until the
     * main thread runs it, so a set followed at once by current sees the new session.
     */
    @Volatile
    private var latest: GpsSession? = null

    fun current(): GpsSession? = latest

    fun set(value: GpsSession?) {
        latest = value
        session.postValue(value)
    }
}
