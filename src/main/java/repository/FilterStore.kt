package repository

import api.RankingApi
import dao.ParticipantDao
import dao.RankingCacheDaoContract
import dao.RankingDao2
import dao.RankingDao3

class FilterStore(
    private val rankingApi: RankingApi,
    private val rankingDao2: RankingDao2,
    private val rankingCacheDao: RankingCacheDaoContract,
    private val rankingDao3: RankingDao3,
    private val participantDao: ParticipantDao,
)
