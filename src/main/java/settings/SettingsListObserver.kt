/*
 * Hands each observed list of settings items to the fragment's adapter for diffing; nothing
 * happens while the adapter is null.
 */
package settings

import settingsdata.SettingsItem
import nu.veldezo.event_core.feature.settings.SettingsFragment

class SettingsListObserver(private val fragment: SettingsFragment) : (List<SettingsItem>) -> Unit {
    override fun invoke(items: List<SettingsItem>) {
        fragment.adapter?.submitList(items)
    }
}
