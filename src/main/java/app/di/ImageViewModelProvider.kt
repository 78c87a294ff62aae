/*
 * A Koin definition function that builds an ImageViewModel from the ImageRepository the scope
 * resolves.
 */
package app.di

import app.image.ImageRepository
import nu.veldezo.sportid.image.ImageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ImageViewModelProvider : (Scope, ParametersHolder) -> ImageViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ImageViewModel =
        ImageViewModel(scope.get<ImageRepository>())
}
