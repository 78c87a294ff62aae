/*
 * Applies a settings switch toggle. Most actions log an analytics toggle event and then start the
 * matching suspend update on the settings view model. The work runs in viewModelScope, so it is
 * tied to the view model's lifetime rather than to the fragment's view. Turning the private
 * account on updates nothing here and opens the PIN code screen instead.
 */
package settings

import analytics.AnalyticsEvent
import analytics.AnalyticsParams
import androidx.lifecycle.viewModelScope
import com.mylaps.eventapp.millenniumrunning.R
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.event_core.feature.settings.SettingsFragment

class SettingsSwitchActionHandler(private val fragment: SettingsFragment) : (SettingsSwitchAction, Boolean) -> Unit {
    override fun invoke(action: SettingsSwitchAction, checked: Boolean) {
        when (action) {
            SettingsSwitchAction.NEWSLETTER -> {
                // Newsletter changes are not tracked; only the update is launched.
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.updateNewsletter(checked)
                }
            }

            SettingsSwitchAction.GENERAL_UPDATES -> {
                val viewModel = fragment.viewModel
                // Tracking runs on the caller's thread before the update coroutine starts, so the
                // event is logged even if the update later fails.
                viewModel.analytics.tracker.track(
                    AnalyticsEvent(
                        name = "settings_click_general_updates",
                        params = AnalyticsParams.Toggle(checked),
                    )
                )
                viewModel.viewModelScope.launch {
                    viewModel.updateGeneralUpdates(checked)
                }
            }

            SettingsSwitchAction.LIVE_TRACKING_UPDATES -> {
                val viewModel = fragment.viewModel
                viewModel.analytics.tracker.track(
                    AnalyticsEvent(
                        name = "settings_click_live_tracking_updates",
                        params = AnalyticsParams.Toggle(checked),
                    )
                )
                viewModel.viewModelScope.launch {
                    viewModel.updateLiveTracking(checked)
                }
            }

            SettingsSwitchAction.PRIVATE_ACCOUNT -> {
                // Turning the switch on leads to PIN code setup, and no update or analytics event
                // is sent from here. Turning it off is tracked and applied at once.
                if (checked) {
                    fragment.navController.navigate(
                        R.id.action_settingsFragment_to_settingsPinCodeFragment,
                    )
                } else {
                    val viewModel = fragment.viewModel
                    viewModel.analytics.tracker.track(
                        AnalyticsEvent(
                            name = "settings_click_private_account",
                            params = AnalyticsParams.Toggle(false),
                        )
                    )
                    viewModel.viewModelScope.launch {
                        // The value is fixed at false because this branch only runs when checked
                        // is false.
                        viewModel.updatePrivateAccount(false)
                    }
                }
            }

            else -> Unit
        }
    }
}
