package repository

import api.ParticipantApi
import dao.ParticipantDao
import dao.ParticipantStatsDaoContract
import dao.RaceDao
import dao.RankingDao

class ParticipantRepository(
    private val participantApi: ParticipantApi,
    private val participantDao: ParticipantDao,
    private val raceDao: RaceDao,
    private val participantStatsDao: ParticipantStatsDaoContract,
    private val rankingDao: RankingDao,
)
