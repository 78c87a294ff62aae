/*
 * Wraps the profile API behind suspend calls and returns results in three different ways. Most
 * calls go through safeApiCall, so a failure comes back as an ApiResult instead of being thrown.
 * updateProfile, changePassword and logout call the API directly, so their failures reach the
 * caller as exceptions. profileLiveData and getProfile hide any failure through runCatching. Two
 * calls also write local state: updateProfileRole saves the role in AppPreferences before its
 * request, and createProfile stores the token returned by its request.
 */
package repository

import nu.veldezo.event_core.data.model.ProfileRole
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import nu.veldezo.event_core.data.model.Profile

import api.ProfileApi
import app.network.ApiResult
import app.network.safeApiCall
import dao.ParticipantDao
import dao.ProfileDao
import dao.SettingsDao
import nu.veldezo.sportid.data.model.AuthToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class ProfileRepository(
    private val profileApi: ProfileApi,
    private val profileDao: ProfileDao,
    private val participantDao: ParticipantDao,
    private val settingsDao: SettingsDao,
) {

    /** The user's profile, loaded anew from the API for each screen that asks; nothing is emitted when that fails (nobody logged in). */
    val profileLiveData: LiveData<Profile>
        get() = liveData {
            // Any exception from getProfile skips the emit, so observers receive no value rather
            // than an error. Each read of the property builds a new block, so hold on to one
            // reference to observe a single load.
            runCatching { profileApi.getProfile() }.onSuccess { emit(it) }
        }

    /** The user's profile from the API, or null when it cannot be loaded. */
    suspend fun getProfile(): Profile? = runCatching { profileApi.getProfile() }.getOrNull()

    /** Keeps the role chosen in the profile setup, read back by AppPreferences.getRole, and saves it on the server. */
    suspend fun updateProfileRole(role: ProfileRole): ApiResult<Profile> {
        // The role is saved locally before the request. safeApiCall turns a failed request into an
        // error result rather than a throw, so the local role stays set even when the server
        // rejects it.
        app.prefs.AppPreferences.setRole(role)
        // The role is sent as its enum constant's name string, under the key "role".
        return safeApiCall { profileApi.updateProfile(mapOf("role" to role.name)) }
    }

    /** Saves the changed profile fields on the server; the profile as it now stands. */
    suspend fun updateProfile(changes: Map<String, Any?>): Profile = profileApi.updateProfile(changes)

    /**
     * This call is not wrapped in safeApiCall, so network or HTTP failures are thrown to the
     * caller.
     */
    suspend fun changePassword(currentPassword: String, newPassword: String) =
        profileApi.changePassword(mapOf("currentPassword" to currentPassword, "newPassword" to newPassword))

    /**
     * This call is not wrapped either, so callers must catch its failures themselves.
     */
    suspend fun logout() = profileApi.logout()

    /** Sends the confirmation link for [email] again. */
    suspend fun requestEmailValidation(email: String): ApiResult<Unit> = safeApiCall { profileApi.requestEmailValidation(mapOf("email" to email)); Unit }

    /** Whether [email] is confirmed. */
    suspend fun isEmailValidated(email: String): ApiResult<Boolean> = safeApiCall { profileApi.getEmailValidation(email)["validated"] == true }

    /** Creates a profile without an account (the onboarding's first step) and keeps the token its calls carry. */
    suspend fun createProfile(): ApiResult<Unit> = safeApiCall {
        // getValue throws when the response has no "accessToken" key. In that case store() is
        // never reached, so a token is stored only from a response that carries one.
        AuthToken().apply { accessToken = profileApi.createProfile().getValue("accessToken") }.store()
    }

    /** The name a profile without an account is shown with. */
    suspend fun updateName(firstName: String): ApiResult<Profile> = safeApiCall { profileApi.updateProfile(mapOf("firstName" to firstName)) }

    /** Changes the profile's settings for this event; [settings] is `{"event_settings": {...}}`. */
    suspend fun sendEventSettings(settings: Map<String, Map<String, Any>>): ApiResult<Profile> =
        safeApiCall { profileApi.updateEventSettings(settings) }

    /** The push notification switches by key ("general", "live_tracking"), as the profile holds them. */
    suspend fun getNotificationSettings(): ApiResult<Map<String, Boolean>> = safeApiCall {
        // A missing setting counts as on. With eventSettings null the result is {"general": true,
        // "live_tracking": true}, and a single null field defaults to true on its own.
        // LiveTrackingItems reads the same missing value as unchecked.
        profileApi.getProfile().eventSettings.let { mapOf("general" to (it?.generalUpdates ?: true), "live_tracking" to (it?.liveTrackingUpdates ?: true)) }
    }

    /**
     * The two switches go out as "generalUpdates" and "liveTrackingUpdates", the fields
     * getNotificationSettings reads back from eventSettings.
     */
    suspend fun sendNotificationSettings(general: Boolean, liveTracking: Boolean): ApiResult<Profile> =
        safeApiCall { profileApi.updateSettings(mapOf("generalUpdates" to general, "liveTrackingUpdates" to liveTracking)) }

    /** Uploads a JPEG profile picture. */
    suspend fun uploadAvatar(bytes: ByteArray): ApiResult<Profile> =
        safeApiCall { profileApi.uploadAvatar(bytes.toRequestBody("image/jpeg".toMediaType())) }

    /** Private (the server gives the pin code followers enter), or public; [pinCode] is the server's to give. */
    suspend fun updatePrivacy(isPrivate: Boolean, pinCode: String?): ApiResult<Profile> =
        safeApiCall { profileApi.updateProfile(mapOf("isPrivate" to isPrivate)) }

    /** Sets [startNumber] on the profile; a failure carries the server's status (409 claimed, 422 invalid). */
    suspend fun connectStartNumber(startNumber: String): ApiResult<Profile> =
        safeApiCall { profileApi.connectStartNumber(mapOf("startNumber" to startNumber)) }

    /**
     * No body is sent. On success the result is the profile as the server returns it.
     */
    suspend fun disconnectStartNumber(): ApiResult<Profile> = safeApiCall { profileApi.disconnectStartNumber() }
}
