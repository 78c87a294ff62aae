/*
 * Declares the profile calls of the event API: reading and patching the signed-in profile, the
 * password, logout, e-mail confirmation, a device profile without an account, event settings and
 * switches, the avatar, and the start number link. Most changes answer the whole Profile, so a
 * caller can replace its held copy with the reply instead of patching it locally. Request bodies
 * are plain maps, so the JSON keys come from the caller and nothing here checks them. Error
 * statuses such as the 409 and 422 of the password and start number calls reach the caller as
 * thrown exceptions, because these calls return bodies, not Responses.
 */
package api

import nu.veldezo.event_core.data.model.Profile
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST

/** Retrofit endpoints of the profile part of the event API. */
interface ProfileApi {

    /** The signed-in user's profile. */
    @GET("profile")
    suspend fun getProfile(): Profile

    /** Changes the given fields of the profile (name, e-mail, gender, birth date, country, role, privacy); answers the profile. */
    @PATCH("profile")
    suspend fun updateProfile(@Body changes: Map<String, @JvmSuppressWildcards Any?>): Profile

    /** Changes the account's password; 422 when the current one is wrong. */
    @POST("profile/password")
    suspend fun changePassword(@Body passwords: Map<String, String>)

    /** Ends the session on the server. */
    @POST("logout")
    suspend fun logout()

    /** Sends the link that confirms [body]'s "email" again; answers its state (`{"email": .., "validated": ..}`). */
    @POST("email-validation")
    suspend fun requestEmailValidation(@Body body: Map<String, String>): Map<String, Any>

    /** Whether the address is confirmed (`{"email": .., "validated": ..}`). */
    @GET("email-validation")
    suspend fun getEmailValidation(@retrofit2.http.Query("email") email: String): Map<String, Any>

    /** Creates a profile without an account for this device; answers the token its calls carry. */
    @POST("profiles")
    suspend fun createProfile(): Map<String, String>

    /** Changes the profile's settings for this event (body `{"event_settings": {...}}`); answers the changed profile. */
    @PATCH("profile/event-settings")
    suspend fun updateEventSettings(@Body body: Map<String, @JvmSuppressWildcards Map<String, Any>>): Profile

    /** Changes the profile's switches for this event (generalUpdates, liveTrackingUpdates, newsletter); answers the profile. */
    @PATCH("profile/settings")
    suspend fun updateSettings(@Body changes: Map<String, Boolean>): Profile

    /** Uploads the profile picture (JPEG bytes); answers the profile with its new imageUrl. */
    @POST("profile/avatar")
    suspend fun uploadAvatar(@Body image: RequestBody): Profile

    /**
     * Sets the profile's start number (body `{"startNumber": ..}`) and answers the profile, with the participant
     * of that number when the server knows it; 409 when another profile claimed it, 422 when it is no start number.
     */
    @POST("profile/start-number")
    suspend fun connectStartNumber(@Body body: Map<String, String>): Profile

    /**
     * Undoes connectStartNumber by removing the profile's start number. It answers the profile as
     * the server then holds it, so the caller can drop the linked participant it showed.
     */
    @DELETE("profile/start-number")
    suspend fun disconnectStartNumber(): Profile
}
