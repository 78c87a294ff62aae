/*
 * A Koin definition function that builds an ImageRepository around the RemoteRepository the scope
 * resolves.
 */
package app.di

import app.image.ImageRepository
import app.network.RemoteRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ImageRepositoryProvider : (Scope, ParametersHolder) -> ImageRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): ImageRepository =
        ImageRepository(scope.get<RemoteRepository>())
}
