/*
 * Fetches an event's contact info from the contact API and returns the outcome as the ApiResult
 * that safeApiCall builds.
 */
package repository

import api.ContactApi
import dao.ContactDao
import app.network.ApiResult
import app.network.safeApiCall

class ContactRepository(
    private val contactApi: ContactApi,
    private val contactDao: ContactDao,
) {
    suspend fun getContact(eventId: Long): ApiResult<nu.veldezo.event_core.data.model.ContactInfo> = safeApiCall { contactApi.getContact(eventId) }
}
