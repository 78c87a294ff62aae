/*
 * Three function objects, each holding the adapter and forwarding a click to it. The notification
 * and remote handlers forward in exactly the same way to onSwitchClick. Only their types differ,
 * so a caller can tell which kind of row a handler belongs to.
 */
package settings

import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.data.model.SettingsSwitchAction

/** A notification switch toggled: handed to the adapter's switch handler. */
class NotificationSwitchClickHandler(private val adapter: SettingsAdapter) : (SettingsSwitchAction, Boolean) -> Unit {
    /**
     * Forwards the action and the new checked state unchanged.
     */
    override fun invoke(action: SettingsSwitchAction, checked: Boolean) = adapter.onSwitchClick(action, checked)
}

/** A switch kept by the server toggled: handed to the adapter's switch handler. */
class RemoteSwitchClickHandler(private val adapter: SettingsAdapter) : (SettingsSwitchAction, Boolean) -> Unit {
    override fun invoke(action: SettingsSwitchAction, checked: Boolean) = adapter.onSwitchClick(action, checked)
}

/** A value button clicked: handed to the adapter's button handler. */
class ValueButtonClickHandler(private val adapter: SettingsAdapter) : (SettingsButtonAction) -> Unit {
    /**
     * Buttons carry only their action, so just that is forwarded to onButtonClick.
     */
    override fun invoke(action: SettingsButtonAction) = adapter.onButtonClick(action)
}
