/*
 * Runs its three steps in order. If viewModel.logout throws, the token stays stored and the list
 * is not rebuilt.
 */
package settings

import app.network.ApiResult
import app.prefs.AppPreferences
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.settings.SettingsViewModel
import nu.veldezo.event_core.feature.settings.SettingsViewModel.Companion.refresh

/** Logs the user out (on the server, then drops the stored login token) and rebuilds the settings list. */
class LogoutCoroutine(
    private val viewModel: SettingsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.logout()
        // apply() removes the key from the in-memory preferences at once and writes it to disk in
        // the background.
        AppPreferences.defaultPreferences.edit().remove("token").apply()
        // The refresh always receives a success result, whatever the logout call returned without
        // throwing.
        viewModel.refresh(ApiResult.Success(Unit))
    }
}
