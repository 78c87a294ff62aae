/*
 * Declares the calls that run one participant's GPS session on its own server. startSession opens
 * or resumes the session at a loop, and sendPosition posts one fix at a time while it runs.
 * pauseSession and stopSession halt it. Every call answers a bare Response with no body, so
 * callers read the outcome from its status code.
 */
package api

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Retrofit endpoints of the GPS tracking API (its own server and Retrofit, apart from the event API). */
interface GpsTrackingApi {

    /** Starts or resumes ([type] START or RESUME) the GPS session of a participant at a loop. */
    @POST("participants/{participantId}/gps/session")
    suspend fun startSession(
        @Path("participantId") participantId: Long,
        @Query("raceId") raceId: Long,
        @Query("loopId") loopId: Long,
        @Query("start") start: String,
        @Query("type") type: String,
    ): Response<Unit>

    /**
     * Pauses the participant's session. The path names only the participant, with no race or loop.
     */
    @POST("participants/{participantId}/gps/session/pause")
    suspend fun pauseSession(@Path("participantId") participantId: Long): Response<Unit>

    /**
     * Ends the session with a DELETE on the same path that startSession posts to.
     */
    @DELETE("participants/{participantId}/gps/session")
    suspend fun stopSession(@Path("participantId") participantId: Long): Response<Unit>

    /** One position of the running session; [time] is ISO-8601. */
    @POST("participants/{participantId}/gps/positions")
    suspend fun sendPosition(
        @Path("participantId") participantId: Long,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("time") time: String,
    ): Response<Unit>
}
