/*
 * Fetches one event's timetable as a flat, unpaged list of items.
 */
package api

import nu.veldezo.event_core.data.model.TimetableItem
import retrofit2.http.GET
import retrofit2.http.Path

/** Retrofit endpoints of the timetable part of the event API. */
interface TimetableApi {
    @GET("events/{eventId}/timetable")
    suspend fun getTimetable(@Path("eventId") eventId: Long): List<TimetableItem>
}
