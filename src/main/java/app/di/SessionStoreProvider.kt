/*
 * Koin definition function that builds a SessionStore on the Android context registered with Koin,
 * so that context must be set before this runs.
 */
package app.di

import app.session.SessionStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionStoreProvider : (Scope, ParametersHolder) -> SessionStore {
    override fun invoke(scope: Scope, params: ParametersHolder): SessionStore =
        SessionStore(scope.androidContext())
}
