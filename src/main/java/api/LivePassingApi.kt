package api

import retrofit2.http.GET
import retrofit2.http.Path
import tracking.LivePassing

/** Retrofit endpoints of the live passing part of the event API. */
interface LivePassingApi {

    /** The latest passing of each tracked participant of a race. */
    @GET("races/{raceId}/livepassings")
    suspend fun getLivePassings(@Path("raceId") raceId: Long): List<LivePassing>
}
