/*
 * Sends event settings changes to the settings API without safeApiCall, so failures are thrown to
 * the caller. settingsDao is public for callers to use.
 */
package repository

import api.SettingsApi
import dao.SettingsDao
import nu.veldezo.event_core.data.model.Profile

class SettingsRepository(
    private val settingsApi: SettingsApi,
    val settingsDao: SettingsDao,
) {
    /** Saves the changed event settings on the server; the profile as it now stands. */
    suspend fun updateEventSettings(changes: Map<String, Any?>): Profile = settingsApi.updateEventSettings(changes)
}
