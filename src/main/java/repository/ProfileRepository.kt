package repository

import nu.veldezo.event_core.data.model.ProfileRole
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import nu.veldezo.event_core.data.model.Profile

import api.ProfileApi
import dao.ParticipantDao
import dao.ProfileDao
import dao.SettingsDao

class ProfileRepository(
    private val profileApi: ProfileApi,
    private val profileDao: ProfileDao,
    private val participantDao: ParticipantDao,
    private val settingsDao: SettingsDao,
) {

    /** The user's profile, loaded anew from the API for each screen that asks; nothing is emitted when that fails (nobody logged in). */
    val profileLiveData: LiveData<Profile>
        get() = liveData {
            runCatching { profileApi.getProfile() }.onSuccess { emit(it) }
        }

    /** The user's profile from the API, or null when it cannot be loaded. */
    suspend fun getProfile(): Profile? = runCatching { profileApi.getProfile() }.getOrNull()

    /** Keeps the role chosen in the profile setup (the API has no role endpoint here), read back by AppPreferences.getRole. */
    suspend fun updateProfileRole(role: ProfileRole) {
        app.prefs.AppPreferences.setRole(role)
    }

    /** Saves the changed profile fields on the server; the profile as it now stands. */
    suspend fun updateProfile(changes: Map<String, Any?>): Profile = profileApi.updateProfile(changes)

    suspend fun changePassword(currentPassword: String, newPassword: String) =
        profileApi.changePassword(mapOf("currentPassword" to currentPassword, "newPassword" to newPassword))

    suspend fun logout() = profileApi.logout()
}
