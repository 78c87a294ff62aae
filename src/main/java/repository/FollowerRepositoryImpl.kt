/*
 * Follower calls on the follower API, each wrapped by safeApiCall into an ApiResult. Both follow
 * methods post to the same endpoint and differ only in the body key, "code" or "pinCode".
 */
package repository

import api.FollowerApi
import app.network.ApiResult
import app.network.safeApiCall
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile

class FollowerRepositoryImpl(
    private val followerApi: FollowerApi,
) {
    suspend fun getFollowers(): ApiResult<List<Profile>> = safeApiCall { followerApi.getFollowers() }

    suspend fun getFollowing(): ApiResult<List<Participant>> = safeApiCall { followerApi.getFollowing() }

    /** Follows the participant whose profile code was scanned. */
    suspend fun followByCode(code: String): ApiResult<Participant> = safeApiCall { followerApi.follow(mapOf("code" to code)) }

    /** Follows the private profile with this pin code. */
    suspend fun followByPinCode(pinCode: String): ApiResult<Participant> = safeApiCall { followerApi.follow(mapOf("pinCode" to pinCode)) }
}
