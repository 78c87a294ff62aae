/*
 * Participant data from the participant API, in two kinds of call. Loading calls fill
 * participantDao, the splits map or the stats DAO and return plain values without an ApiResult.
 * Search calls go through safeApiCall and return an ApiResult of a page. Screens observe the
 * caches and call the matching load to refresh them. getParticipantsPage rebuilds a search from a
 * next link's query parameters.
 */
package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import api.ParticipantApi
import app.network.ApiResult
import app.network.safeApiCall
import dao.ParticipantDao
import entity.ParticipantStats
import nu.veldezo.event_core.data.model.MultiSportStatsItem
import nu.veldezo.event_core.data.model.Split
import dao.ParticipantStatsDaoContract
import dao.RaceDao
import dao.RankingDao
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.data.model.NetworkError
import nu.veldezo.shared.data.model.PagedCollection
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class ParticipantRepository(
    private val participantApi: ParticipantApi,
    /** The participants loaded by id or by race (the live map observes them), as last loaded. */
    val participantDao: ParticipantDao,
    private val raceDao: RaceDao,
    private val participantStatsDao: ParticipantStatsDaoContract,
    private val rankingDao: RankingDao,
) {

    /** The participant with [participantId]; it is loaded while observed. Null for an id below 0. */
    fun getParticipant(participantId: Long): LiveData<Participant?> = liveData {
        // A negative id never reaches the API: the LiveData emits null once and the block ends.
        if (participantId < 0) {
            emit(null)
            return@liveData
        }
        // The DAO source comes first, so a cached participant shows at once and the fetched one
        // arrives through the same source after put.
        emitSource(participantDao.observe(participantId))
        // The block runs when the LiveData becomes active. A block that has completed is not run
        // again on later activations.
        participantDao.put(participantApi.getParticipant(participantId))
    }

    /** Loads the participant with [participantId] into [participantDao]. */
    suspend fun refreshParticipant(participantId: Long): Participant =
        participantApi.getParticipant(participantId).also { participantDao.put(it) }

    /** Loads the participants tracked in the race: those followed and the user's own. */
    suspend fun refreshTrackedParticipants(raceId: Long) {
        participantDao.put(raceId, participantApi.getTrackedParticipants(raceId))
    }

    /** The participant's splits, as last loaded by [getSplits]. */
    private val splits = HashMap<Long, MutableLiveData<List<Split>>>()

    /**
     * Synchronized because getSplits may post from a background thread while screens ask for the
     * same participant's LiveData.
     */
    @Synchronized
    fun observeSplits(participantId: Long): MutableLiveData<List<Split>> = splits.getOrPut(participantId) { MutableLiveData() }

    /** Loads the participant's splits; [observeSplits] then shows them. */
    suspend fun getSplits(participantId: Long): List<Split> =
        participantApi.getSplits(participantId).also { observeSplits(participantId).postValue(it) }

    /** The participant's multi-sport stats from the cache ([ParticipantStatsDaoContract]), updated by [fetchMultiSportStats]. */
    fun multiSportStats(participantId: Long): LiveData<ParticipantStats> = participantStatsDao.findByParticipant(participantId)

    /** Loads the participant's multi-sport stats from the server into the cache. */
    suspend fun fetchMultiSportStats(participantId: Long): List<MultiSportStatsItem> =
        participantApi.getMultiSportStats(participantId).also { participantStatsDao.insert(ParticipantStats(participantId, it)) }

    /** Follows or unfollows the participant; the server keeps it in the profile's followed list. */
    suspend fun setFollowing(participantId: Long, follow: Boolean) {
        // Only the request is made; nothing cached here changes.
        if (follow) participantApi.follow(participantId) else participantApi.unfollow(participantId)
    }

    /** The first page of the participants of [raceId] (all races for null) matching [query]. */
    suspend fun getParticipants(query: String?, raceId: Long?): ApiResult<PagedCollection<Participant>> =
        safeApiCall { participantApi.searchParticipants(query?.takeIf { it.isNotEmpty() }, null, raceId) }

    /** The first page of the participants whose name or start number contains [query]; all for null or "". */
    suspend fun searchParticipants(query: String?): ApiResult<PagedCollection<Participant>> =
        searchPage(query?.takeIf { it.isNotEmpty() }, null)

    /**
     * The page a [PagedCollection]'s next link points at: the same search ("search") further on
     * ("page").
     */
    suspend fun getParticipantsPage(url: String): ApiResult<PagedCollection<Participant>> {
        // A link that does not parse as an HTTP or HTTPS URL returns a Failure carrying the link
        // in its message, instead of throwing.
        val next = url.toHttpUrlOrNull() ?: return ApiResult.Failure(NetworkError(null, "Not a page link: $url"))
        // Missing or non-numeric values read as null. For example, search=ann&page=3 gives "ann",
        // page 3 and no race, while page=x gives a null page. An empty search value passes through
        // as "".
        return searchPage(next.queryParameter("search"), next.queryParameter("page")?.toIntOrNull(), next.queryParameter("raceId")?.toLongOrNull())
    }

    /**
     * The one wrapped search call behind searchParticipants and paging; callers that omit raceId
     * send none.
     */
    private suspend fun searchPage(search: String?, page: Int?, raceId: Long? = null): ApiResult<PagedCollection<Participant>> =
        safeApiCall { participantApi.searchParticipants(search, page, raceId) }
}
