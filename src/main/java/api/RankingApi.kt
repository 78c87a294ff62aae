package api

import de.FilterItem
import nu.veldezo.event_core.data.model.RankingPagedCollection
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** Retrofit endpoints of the ranking part of the event API. */
interface RankingApi {

    /**
     * One page of the ranking of race [raceId] (all races when null), narrowed by [search] and the
     * chosen [filters] (filter key to value); [page] counts from 1, null for the first.
     */
    @GET("rankings")
    suspend fun getRankings(
        @Query("raceId") raceId: Long?,
        @Query("search") search: String?,
        @Query("page") page: Int?,
        @QueryMap filters: Map<String, String>,
    ): RankingPagedCollection

    /** The filters a ranking can be narrowed by. */
    @GET("rankings/filters")
    suspend fun getFilters(@Query("raceId") raceId: Long?): List<FilterItem.Filter>
}
