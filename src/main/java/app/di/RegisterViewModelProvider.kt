/*
 * Koin definition function that gives a new RegisterViewModel on each invoke, wired to whatever
 * RemoteRepository the calling scope resolves.
 */
package app.di

import app.network.RemoteRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import registration.RegisterViewModel

object RegisterViewModelProvider : (Scope, ParametersHolder) -> RegisterViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): RegisterViewModel =
        RegisterViewModel(scope.get<RemoteRepository>())
}
