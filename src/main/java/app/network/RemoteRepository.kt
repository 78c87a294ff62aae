/*
 * Passes Sport-ID calls through to the data source. The exception is login, where a token is
 * stored on success and callers get only success or failure.
 */
package app.network

/** The Sport-ID server's data, fetched through the remote data source; a login's token is kept for the app's calls. */
class RemoteRepository(private val remoteDataSource: RemoteDataSource) {

    /**
     * On success the token's store() runs and Unit is returned, so callers never receive the
     * token. A Failure passes through unchanged.
     */
    suspend fun login(email: String, password: String): ApiResult<Unit> = when (val result = remoteDataSource.login(email, password)) {
        is ApiResult.Success -> ApiResult.Success(result.data.store())
        is ApiResult.Failure -> result
    }

    suspend fun register(account: Map<String, Any?>) = remoteDataSource.register(account)

    suspend fun requestPasswordReset(email: String) = remoteDataSource.requestPasswordReset(email)

    suspend fun changePassword(currentPassword: String, newPassword: String) =
        remoteDataSource.changePassword(currentPassword, newPassword)

    suspend fun uploadImage(image: ByteArray, type: String) = remoteDataSource.uploadImage(image, type)
}
