/*
 * Fetches an event's timetable items by event id, with failures returned as an ApiResult rather
 * than thrown.
 */
package repository

import api.TimetableApi
import dao.TimetableDao
import app.network.ApiResult
import app.network.safeApiCall

class TimetableRepository(
    private val timetableApi: TimetableApi,
    private val timetableDao: TimetableDao,
) {
    suspend fun getTimetable(eventId: Long): ApiResult<List<nu.veldezo.event_core.data.model.TimetableItem>> = safeApiCall { timetableApi.getTimetable(eventId) }
}
