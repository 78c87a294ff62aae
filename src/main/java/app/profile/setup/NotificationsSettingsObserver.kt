/*
 * Binds the notifications section from a map of setting keys to on/off values. The general switch
 * is always bound, and the live-tracking switch is bound inside a FeatureGates block keyed to
 * LIVE_TRACKING. The whole section is hidden when the map is empty.
 */
package app.profile.setup

import androidx.core.view.isVisible
import com.mylaps.eventapp.millenniumrunning.R
import features.FeatureGates
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment
import nu.veldezo.event_core.global.Feature

class NotificationsSettingsObserver(private val fragment: ProfileSetupNotificationsFragment) :
    (Map<String, Boolean>) -> Unit {

    override fun invoke(notificationSettings: Map<String, Boolean>) {
        fragment.binding.notifications.apply {
            // Keys missing from the map default to true, here and for live tracking below; an
            // empty map would bind both switches on, although the section is then hidden.
            fragment.bindSwitch(
                generalUpdates,
                R.string.settings_general_updates,
                Feature.LIVE_TRACKING.isEnabled(),
                notificationSettings["general"] ?: true,
            )

            FeatureGates.applyForFeature(
                liveTrackingUpdates.relativeRoot,
                arrayOf(Feature.LIVE_TRACKING),
                true,
            ) {
                fragment.bindSwitch(
                    liveTrackingUpdates,
                    R.string.settings_live_tracking_updates,
                    false,
                    notificationSettings["live_tracking"] ?: true,
                )
            }

            // Hide notification settings if empty
            root.isVisible = notificationSettings.isNotEmpty()
        }
    }

}
