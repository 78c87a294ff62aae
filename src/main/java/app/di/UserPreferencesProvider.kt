/*
 * Koin definition function that builds UserPreferences on the Android context registered with
 * Koin; resolution fails if Koin started without androidContext.
 */
package app.di

import app.prefs.UserPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserPreferencesProvider : (Scope, ParametersHolder) -> UserPreferences {
    override fun invoke(scope: Scope, params: ParametersHolder): UserPreferences =
        UserPreferences(scope.androidContext())
}
