package api

import nu.veldezo.event_core.data.model.Profile
import retrofit2.http.Body
import retrofit2.http.PATCH

/** Retrofit endpoints of the settings part of the event API. */
interface SettingsApi {

    /** Changes the given event settings of the profile (newsletter, notifications); answers the profile. */
    @PATCH("profile/settings")
    suspend fun updateEventSettings(@Body changes: Map<String, @JvmSuppressWildcards Any?>): Profile
}
