/*
 * Lists the settings switches, each with the string resource id of its row title; the @StringRes
 * annotation lets lint check that callers pass a string id.
 */
package nu.veldezo.event_core.data.model

import androidx.annotation.StringRes
import com.mylaps.eventapp.millenniumrunning.R

/** What a switch row of the settings screen sets, and the row's title. */
enum class SettingsSwitchAction(@StringRes val title: Int) {
    NEWSLETTER(R.string.settings_newsletter),
    GENERAL_UPDATES(R.string.settings_general_updates),
    LIVE_TRACKING_UPDATES(R.string.settings_live_tracking_updates),
    PRIVATE_ACCOUNT(R.string.settings_private_account),
}
