package api

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** Retrofit endpoints of the follower part of the event API. */
interface FollowerApi {

    /** The profiles that follow the logged-in profile. */
    @GET("profile/followers")
    suspend fun getFollowers(): List<Profile>

    /** The participants the logged-in profile follows. */
    @GET("profile/following")
    suspend fun getFollowing(): List<Participant>

    /** Follows the participant of a scanned profile code (`{"code": ..}`) or of a private profile's pin code (`{"pinCode": ..}`); 404 when none has it. */
    @POST("profile/following")
    suspend fun follow(@Body body: Map<String, String>): Participant
}
