/*
 * Fetches all of the app's notifications from the event API in one unpaged call.
 */
package api

import nu.veldezo.event_core.data.model.Notification
import retrofit2.http.GET

/** Retrofit endpoints of the notification part of the event API. */
interface NotificationApi {
    @GET("notifications")
    suspend fun getNotifications(): List<Notification>
}
