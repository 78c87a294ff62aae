/*
 * Calls the Sport-ID endpoints through safeApiCall, building the request bodies from plain
 * arguments.
 */
package app.network

import nu.veldezo.sportid.data.model.AuthToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit

/** Calls the Sport-ID server through the Retrofit named "sport_id". */
class RemoteDataSource(private val retrofit: Retrofit) {
    /**
     * The Retrofit service is created on first use, not at construction.
     */
    private val api: SportIdApi by lazy { retrofit.create(SportIdApi::class.java) }

    /**
     * The body is a map with the keys "email" and "password", sent as the POST body.
     */
    suspend fun login(email: String, password: String): ApiResult<AuthToken> =
        safeApiCall { api.login(mapOf("email" to email, "password" to password)) }

    suspend fun register(account: Map<String, Any?>): ApiResult<Map<String, String>> = safeApiCall { api.register(account) }

    suspend fun requestPasswordReset(email: String): ApiResult<Unit> = safeApiCall { api.requestPasswordReset(mapOf("email" to email)) }

    suspend fun changePassword(currentPassword: String, newPassword: String): ApiResult<Unit> =
        safeApiCall { api.changePassword(mapOf("currentPassword" to currentPassword, "newPassword" to newPassword)) }

    /**
     * type must parse as a media type, such as "image/png", or toMediaType throws before any
     * request is made. The answer map's "imageUrl" value is the result.
     */
    suspend fun uploadImage(image: ByteArray, type: String): ApiResult<String> =
        safeApiCall { api.uploadImage(image.toRequestBody(type.toMediaType())).getValue("imageUrl") }
}
