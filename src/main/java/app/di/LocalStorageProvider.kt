/*
 * Koin definition function: builds a LocalStorage over the SportIdDatabase that the calling scope
 * resolves when invoked.
 */
package app.di

import app.storage.LocalStorage
import nu.veldezo.sportid.data.db.SportIdDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LocalStorageProvider : (Scope, ParametersHolder) -> LocalStorage {
    override fun invoke(scope: Scope, params: ParametersHolder): LocalStorage =
        LocalStorage(scope.get<SportIdDatabase>())
}
