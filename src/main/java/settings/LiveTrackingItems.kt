/*
 * A no-argument function object that appends one notification switch row to a list the caller
 * owns. The list is not checked for an existing row, so calling it twice adds the row twice.
 */
package settings

import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.data.model.EventSettings
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import settingsdata.SettingsItem

/**
 * The live-tracking notification switch of the settings list, appended to items. Run only when
 * live tracking is enabled; missing settings count as unchecked.
 */
class LiveTrackingItems(
    private val items: MutableList<SettingsItem>,
    private val eventSettings: EventSettings?,
) : () -> Unit {
    override fun invoke() {
        items.add(
            SettingsItem.NamedSwitchItem(
                iconRes = R.drawable.ic_live_tracking,
                name = "live_tracking",
                checked = eventSettings?.liveTrackingUpdates == true,
                action = SettingsSwitchAction.LIVE_TRACKING_UPDATES,
            )
        )
    }
}
