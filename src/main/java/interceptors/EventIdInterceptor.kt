/*
 * Rebuilds each outgoing request with the event id as a decimal X-Event-Id header, replacing any
 * existing value, before proceeding.
 */
package interceptors

import okhttp3.Interceptor
import okhttp3.Response

/** Tells the server which event the app is made for, on every request. */
class EventIdInterceptor(private val eventId: Long) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Event-Id", eventId.toString()).build())
}
