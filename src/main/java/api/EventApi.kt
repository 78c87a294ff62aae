/*
 * Declares the suspending Retrofit calls for events: fetching one by id, searching in pages,
 * following a page's next link, listing saved events, and saving or unsaving an event. Save and
 * unsave share one path and are told apart by POST versus DELETE.
 */
package api

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** Retrofit endpoints of the event part of the event API. */
interface EventApi {

    @GET("events/{eventId}")
    suspend fun getEvent(@Path("eventId") eventId: Long): Event

    /**
     * One page (from 1) of the events the app offers: those whose name or place contains [search]
     * (all for null), narrowed by [filters] (sport, from, to, country, minDistance, maxDistance, finished).
     */
    @GET("events")
    suspend fun getEvents(
        @Query("page") page: Int,
        @Query("search") search: String?,
        @QueryMap filters: Map<String, String>,
    ): PagedCollection<Event>

    /** The page a [PagedCollection]'s next link points at. */
    @GET
    suspend fun getEventsPage(@Url url: String): PagedCollection<Event>

    /** The events the profile saved. */
    @GET("events/saved")
    suspend fun getSavedEvents(): List<Event>

    /**
     * Both save and unsave answer with the event itself, so a caller can replace its copy without
     * fetching it again.
     */
    @POST("events/{eventId}/save")
    suspend fun saveEvent(@Path("eventId") eventId: Long): Event

    @DELETE("events/{eventId}/save")
    suspend fun unsaveEvent(@Path("eventId") eventId: Long): Event
}
