package api

import nu.veldezo.event_core.data.model.Profile
import retrofit2.http.Body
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
}
