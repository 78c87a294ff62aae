/*
 * Declares the suspending Retrofit call that fetches an event's contact details, keyed by the
 * event id.
 */
package api

import nu.veldezo.event_core.data.model.ContactInfo
import retrofit2.http.GET
import retrofit2.http.Path

/** Retrofit endpoints of the contact part of the event API. */
interface ContactApi {
    @GET("events/{eventId}/contact")
    suspend fun getContact(@Path("eventId") eventId: Long): ContactInfo
}
