/*
 * The chosen filters live in one map keyed by race id, and store replaces that map as a whole.
 * getRanking reads the filters from it at call time, so a store call must come before getRanking
 * to narrow that request.
 */
package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.RankingApi
import app.network.ApiResult
import app.network.safeApiCall
import config.EventConfig
import dao.ParticipantDao
import dao.RankingCacheDaoContract
import dao.RankingDao2
import dao.RankingDao3
import de.FilterItem
import entity.RankingCacheEntry
import nu.veldezo.event_core.data.model.RankingFilter
import nu.veldezo.event_core.data.model.RankingPagedCollection

/**
 * The rankings and the ranking filters chosen for each race. A ranking without search or filters
 * is kept in the rankings cache ([RankingCacheDaoContract]) and served from it until refreshed.
 */
class RankingRepository(
    private val rankingApi: RankingApi,
    private val rankingDao2: RankingDao2,
    private val rankingCacheDao: RankingCacheDaoContract,
    private val rankingDao3: RankingDao3,
    private val participantDao: ParticipantDao,
) {
    /**
     * Starts empty, so filtersOf returns an empty map for every race until store is called.
     */
    private val chosen = MutableLiveData<Map<Long, RankingFilter>>(emptyMap())

    /** The chosen filters by race; it changes when [store] keeps new ones. */
    val chosenFilters: LiveData<Map<Long, RankingFilter>> = chosen

    /** Keeps [filter] as the chosen filters of its race (an empty map: none). Call on the main thread. */
    fun store(filter: RankingFilter) {
        // Builds a new map, so observers see a changed value. A second filter for the same race
        // replaces the first: {3: A} + (3 to B) gives {3: B}.
        chosen.value = chosen.value.orEmpty() + (filter.raceId to filter)
    }

    /** The filters chosen for race [raceId]: key to value. */
    fun filtersOf(raceId: Long): Map<String, String> = chosen.value?.get(raceId)?.filters.orEmpty()

    /**
     * The first page of the ranking of race [raceId] (-1: all races) narrowed by [search] and the
     * race's chosen filters. Unnarrowed, it comes from the cache unless [refresh] or the cache
     * misses; a loaded one is cached.
     */
    suspend fun getRanking(raceId: Long, search: String?, refresh: Boolean): ApiResult<RankingPagedCollection> {
        val filters = filtersOf(raceId)
        // The cache is used only when there is neither a search nor a filter. A null or "" search
        // with no filters can be cached; a search such as "smith" never reads from or writes to
        // the cache.
        val cacheable = search.isNullOrEmpty() && filters.isEmpty()
        if (cacheable && !refresh) {
            // The cache is keyed by race id and the current event id, so another event's ranking
            // is never served. An entry whose rankings is null counts as a miss and falls through
            // to the API.
            rankingCacheDao.getRanking(raceId, EventConfig.eventId())?.rankings?.let { return ApiResult.Success(it) }
        }
        // The -1 race id and an empty search are both sent as null. The third argument is always
        // null.
        val result = safeApiCall { rankingApi.getRankings(raceId.takeIf { it != -1L }, search?.takeIf { it.isNotEmpty() }, null, filters) }
        // Only a successful unnarrowed ranking is written to the cache, stored under the current
        // event id and the race id.
        if (cacheable && result is ApiResult.Success) rankingCacheDao.insert(RankingCacheEntry(EventConfig.eventId(), raceId, result.data))
        return result
    }

    /** The filters the ranking of race [raceId] offers. */
    suspend fun getFilters(raceId: Long): ApiResult<List<FilterItem.Filter>> =
        safeApiCall { rankingApi.getFilters(raceId.takeIf { it != -1L }) }
}
