package settingsdata

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.data.model.SettingsSwitchAction

/**
 * One row of the settings list. Data classes, so DiffUtil can compare rows by content. The row
 * kinds follow SettingsType: HEADER = HeaderItem, BUTTON = ButtonItem, SPACE = Space,
 * SWITCH_LOCAL = SwitchLocal, SWITCH_REMOTE = SwitchItem, SWITCH_NOTIFICATION = NamedSwitchItem,
 * IMAGE = Image, VALUE_BUTTON = ValueButton.
 */
sealed class SettingsItem {

    /** A section title. */
    data class HeaderItem(@StringRes val nameRes: Int) : SettingsItem()

    /** A row that performs action; iconRes null shows no icon. */
    data class ButtonItem(
        @DrawableRes val iconRes: Int? = null,
        val action: SettingsButtonAction,
    ) : SettingsItem()

    /** A switch whose state is kept by the server (profile or event settings). */
    data class SwitchItem(
        @DrawableRes val iconRes: Int,
        val checked: Boolean,
        val action: SettingsSwitchAction,
    ) : SettingsItem()

    /** A notification switch for the topic name. */
    data class NamedSwitchItem(
        @DrawableRes val iconRes: Int,
        val name: String,
        val checked: Boolean,
        val action: SettingsSwitchAction,
    ) : SettingsItem()

    /** Empty space between sections. */
    object Space : SettingsItem()

    /** A switch kept on the device. */
    object SwitchLocal : SettingsItem()

    /** The profile image row. */
    object Image : SettingsItem()

    /** A button row that shows a value. */
    object ValueButton : SettingsItem()
}
