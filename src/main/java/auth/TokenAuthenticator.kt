/*
 * Returning null tells OkHttp not to retry, so the caller receives the 401 response as it came.
 */
package auth

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/** Answers a 401; with no stored login to renew there is nothing to retry with. */
class TokenAuthenticator : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? = null
}
