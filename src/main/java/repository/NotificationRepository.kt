/*
 * Fetches the notification list from the notification API as the ApiResult that safeApiCall
 * builds.
 */
package repository

import api.NotificationApi
import dao.NotificationDao
import app.network.ApiResult
import app.network.safeApiCall

class NotificationRepository(
    private val notificationApi: NotificationApi,
    private val notificationDao: NotificationDao,
) {
    suspend fun getNotifications(): ApiResult<List<nu.veldezo.event_core.data.model.Notification>> = safeApiCall { notificationApi.getNotifications() }
}
