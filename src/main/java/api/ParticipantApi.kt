/*
 * Declares the participant calls of the event API: single lookups, the list the live map tracks,
 * paged search, splits, multisport statistics, and follow and unfollow. The reads decode straight
 * into model types rather than a Response. As is usual for Retrofit suspend calls, a reply with an
 * error status therefore reaches the caller as a thrown exception, not as a value to inspect.
 * Follow and unfollow return nothing, so their success is simply that they return without
 * throwing.
 */
package api

import nu.veldezo.event_core.data.model.MultiSportStatsItem
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Split
import nu.veldezo.shared.data.model.PagedCollection
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Retrofit endpoints of the participant part of the event API. */
interface ParticipantApi {

    /**
     * One participant by id, decoded from the response body.
     */
    @GET("participants/{participantId}")
    suspend fun getParticipant(@Path("participantId") participantId: Long): Participant

    /** The participants of a race the live map tracks: those the user follows and the user's own. */
    @GET("races/{raceId}/participants/tracked")
    suspend fun getTrackedParticipants(@Path("raceId") raceId: Long): List<Participant>

    /**
     * One page of the participants whose name or start number contains [search] (all of them when
     * null), in race [raceId] (all races when null); [page] counts from 1, null for the first.
     */
    @GET("participants")
    suspend fun searchParticipants(
        @Query("search") search: String?,
        @Query("page") page: Int?,
        @Query("raceId") raceId: Long? = null,
    ): PagedCollection<Participant>

    /**
     * All of the participant's splits in one list, not paged like search.
     */
    @GET("participants/{participantId}/splits")
    suspend fun getSplits(@Path("participantId") participantId: Long): List<Split>

    /**
     * The participant's multisport statistics, one MultiSportStatsItem per entry the server sends.
     */
    @GET("participants/{participantId}/multisport")
    suspend fun getMultiSportStats(@Path("participantId") participantId: Long): List<MultiSportStatsItem>

    /** Adds the participant to the profile's followed participants. */
    @POST("participants/{participantId}/follow")
    suspend fun follow(@Path("participantId") participantId: Long)

    /** Removes the participant from the profile's followed participants. */
    @DELETE("participants/{participantId}/follow")
    suspend fun unfollow(@Path("participantId") participantId: Long)
}
