/*
 * Declares the Sport-ID POST endpoints, relative to the Retrofit base URL. Retrofit throws
 * HttpException for non-2xx answers, and safeApiCall turns these into failures.
 */
package app.network

import nu.veldezo.sportid.data.model.AuthToken
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** Retrofit endpoints of the Sport-ID account server. */
interface SportIdApi {

    /**
     * Sends the credentials map as the JSON body and parses the answer into an AuthToken.
     */
    @POST("login")
    suspend fun login(@Body credentials: Map<String, String>): AuthToken

    /** Creates an account; 422 with the fields in error, 409 when the e-mail has one already. */
    @POST("register")
    suspend fun register(@Body account: Map<String, @JvmSuppressWildcards Any?>): Map<String, String>

    /** Mails a link to set a new password to the account's e-mail. */
    @POST("password/reset")
    suspend fun requestPasswordReset(@Body email: Map<String, String>)

    /** Changes the logged-in account's password; 422 when the current one is wrong. */
    @POST("password/change")
    suspend fun changePassword(@Body passwords: Map<String, String>)

    /** Sets the logged-in account's image; answers its URL. */
    @POST("account/image")
    suspend fun uploadImage(@Body image: RequestBody): Map<String, String>
}
