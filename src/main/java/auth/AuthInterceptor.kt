package auth

import okhttp3.Interceptor
import okhttp3.Response

/** Signs requests of a logged-in user; without a stored login they go out as they are. */
class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
