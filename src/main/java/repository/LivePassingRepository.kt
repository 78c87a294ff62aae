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

    suspend fun refreshPassings(raceId: Long) {
        livePassingDao.put(raceId, livePassingApi.getLivePassings(raceId))
    }
}
