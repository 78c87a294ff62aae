package api

import nu.veldezo.event_core.data.model.Profile
import retrofit2.http.GET

/** Retrofit endpoints of the profile part of the event API. */
interface ProfileApi {

    /** The signed-in user's profile. */
    @GET("profile")
    suspend fun getProfile(): Profile
}
