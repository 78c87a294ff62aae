package repository

import api.ParticipantApi
import app.network.ApiResult
import app.network.safeApiCall
import dao.ParticipantDao
import dao.ParticipantStatsDaoContract
import dao.RaceDao
import dao.RankingDao
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.data.model.NetworkError
import nu.veldezo.shared.data.model.PagedCollection
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class ParticipantRepository(
    private val participantApi: ParticipantApi,
    private val participantDao: ParticipantDao,
    private val raceDao: RaceDao,
    private val participantStatsDao: ParticipantStatsDaoContract,
    private val rankingDao: RankingDao,
) {

    /** The first page of the participants whose name or start number contains [query]; all for null or "". */
    suspend fun searchParticipants(query: String?): ApiResult<PagedCollection<Participant>> =
        searchPage(query?.takeIf { it.isNotEmpty() }, null)

    /**
     * The page a [PagedCollection]'s next link points at: the same search ("search") further on
     * ("page").
     */
    suspend fun getParticipantsPage(url: String): ApiResult<PagedCollection<Participant>> {
        val next = url.toHttpUrlOrNull() ?: return ApiResult.Failure(NetworkError(null, "Not a page link: $url"))
        return searchPage(next.queryParameter("search"), next.queryParameter("page")?.toIntOrNull())
    }

    private suspend fun searchPage(search: String?, page: Int?): ApiResult<PagedCollection<Participant>> =
        safeApiCall { participantApi.searchParticipants(search, page) }
}
