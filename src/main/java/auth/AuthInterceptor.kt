/*
 * Attaches a bearer token per request, when one is stored.
 */
package auth

import nu.veldezo.sportid.data.model.AuthToken
import okhttp3.Interceptor
import okhttp3.Response

/** Signs requests of a logged-in user with the stored Sport-ID token; without a stored login they go out as they are. */
class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every request, so a login or logout applies from the next call.
        val token = AuthToken.stored()?.accessToken ?: return chain.proceed(chain.request())
        // header replaces any Authorization header the request already had.
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
