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
)
