/*
 * Shows the settings screen's loading overlay while the observed flag is true and hides it
 * otherwise.
 */
package settings

import androidx.core.view.isVisible
import nu.veldezo.event_core.feature.settings.SettingsFragment

class LoadingOverlayObserver(private val fragment: SettingsFragment) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        fragment.binding.loadingOverlay.isVisible = loading
    }
}
