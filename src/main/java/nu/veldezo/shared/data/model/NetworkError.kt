package nu.veldezo.shared.data.model

/** A failed call to a server: the HTTP [code] it answered with, or null when it was not reached. */
data class NetworkError(val code: Int?, val message: String?)
