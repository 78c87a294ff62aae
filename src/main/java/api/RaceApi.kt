package api

import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.Race
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Retrofit endpoints of the race part of the event API. */
interface RaceApi {

    /** The races of an event; [include] names the parts to embed, e.g. "route,timelines". */
    @GET("events/{eventId}/races")
    suspend fun getRaces(@Path("eventId") eventId: Long, @Query("include") include: String): List<Race>

    /** The points of interest along a race course. */
    @GET("races/{raceId}/pois")
    suspend fun getPois(@Path("raceId") raceId: Long): List<Poi>
}
