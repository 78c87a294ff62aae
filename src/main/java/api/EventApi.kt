package api

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Retrofit endpoints of the event part of the event API. */
interface EventApi {

    @GET("events/{eventId}")
    suspend fun getEvent(@Path("eventId") eventId: Long): Event

    /** One page (from 1) of the events the app offers. */
    @GET("events")
    suspend fun getEvents(@Query("page") page: Int): PagedCollection<Event>
}
