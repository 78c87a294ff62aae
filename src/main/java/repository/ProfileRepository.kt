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

    /** The user's profile, loaded from the API while observed; nothing is emitted when that fails. */
    val profileLiveData: LiveData<Profile> = liveData {
        runCatching { profileApi.getProfile() }.onSuccess { emit(it) }
    }

    /** The user's profile from the API, or null when it cannot be loaded. */
    suspend fun getProfile(): Profile? = runCatching { profileApi.getProfile() }.getOrNull()

    /** Keeps the role chosen in the profile setup (the API has no role endpoint here), read back by AppPreferences.getRole. */
    suspend fun updateProfileRole(role: ProfileRole) {
        app.prefs.AppPreferences.setRole(role)
    }
}
