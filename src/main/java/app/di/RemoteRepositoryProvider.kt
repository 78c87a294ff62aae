/*
 * Koin definition function that builds a new RemoteRepository on each invoke, over the unqualified
 * RemoteDataSource that the calling scope resolves.
 */
package app.di

import app.network.RemoteDataSource
import app.network.RemoteRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemoteRepositoryProvider : (Scope, ParametersHolder) -> RemoteRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): RemoteRepository =
        RemoteRepository(scope.get<RemoteDataSource>())
}
