/*
 * Fetches a race's live passings, publishes the whole list under the race, then stores each
 * passing's participant in the participant DAO, in list order.
 */
package repository

import api.GpsTrackingApi
import api.LivePassingApi
import dao.ParticipantDao
import dao.RankingDao

class LivePassingRepository(
    private val rankingDao: RankingDao,
    private val participantDao: ParticipantDao,
    private val livePassingApi: LivePassingApi,
    private val gpsTrackingApi: GpsTrackingApi,
) {

    /** The latest passing of each tracked participant, by race. */
    val livePassingDao = LivePassingStore()

    /** Keeps the race's passings, and hands each passing's participant on to the participants. */
    suspend fun refreshPassings(raceId: Long) {
        val passings = livePassingApi.getLivePassings(raceId)
        livePassingDao.put(raceId, passings)
        passings.forEach { participantDao.put(it.participant) }
    }
}
