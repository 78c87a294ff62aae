/*
 * Wraps server calls in a success-or-failure result and offers accessors that give null instead of
 * a failure.
 */
package app.network

import java.io.IOException
import kotlinx.coroutines.CancellationException
import nu.veldezo.shared.data.model.NetworkError
import retrofit2.HttpException
import timber.log.Timber

/** The outcome of a server call: its data, or the [NetworkError] it failed with. */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()

    data class Failure(val error: NetworkError) : ApiResult<Nothing>()
}

/** The data of a successful call, or null. */
fun <T> ApiResult<T>.dataOrNull(): T? = (this as? ApiResult.Success)?.data

/**
 * Runs [call] and wraps its answer; an HTTP error status or a connection failure becomes a
 * [ApiResult.Failure]. Cancellation is passed on.
 */
suspend fun <T> safeApiCall(call: suspend () -> T): ApiResult<T> = try {
    // Only HTTP and I/O failures are turned into Failure. Other exceptions, such as JSON parse
    // errors, reach the caller.
    ApiResult.Success(call())
} catch (e: CancellationException) {
    throw e
} catch (e: HttpException) {
    // The HTTP status and reason phrase are kept. Example: a 404 becomes Failure(NetworkError(404,
    // ...)).
    ApiResult.Failure(NetworkError(e.code(), e.message()))
} catch (e: IOException) {
    // A connection-level failure has no status code, so the code is null.
    ApiResult.Failure(NetworkError(null, e.message))
}

/** The data of [result]; a failure is logged and gives null. */
fun <T> handleResponse(result: ApiResult<T>): T? = when (result) {
    is ApiResult.Success -> result.data
    is ApiResult.Failure -> {
        // The failure is only logged here; callers see just the null.
        Timber.w("Server call failed: %s", result.error)
        null
    }
}

/** The error of a failed [ApiResult]; null when it succeeded. */
fun ApiResult<*>.errorOrNull(): NetworkError? = (this as? ApiResult.Failure)?.error

/** The data of this result; a failure is logged and gives null. */
fun <T> ApiResult<T>.fetchOrNull(): T? = handleResponse(this)
