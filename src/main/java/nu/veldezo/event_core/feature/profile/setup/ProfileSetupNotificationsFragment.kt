/*
 * Runs the notifications page. It renders the shared setup view model's notification settings
 * through NotificationsSettingsObserver. On next, it reads both switches and sends them through
 * sendNotificationSettings, with a callback built from this fragment. bindSwitch sets one row's
 * title, divider and checked state.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.profile.setup.NotificationsSettingsObserver
import app.profile.setup.ProfileNotificationsSyncAction
import app.profile.setup.sendNotificationSettings
import extensions.viewBinding
import kotlinx.coroutines.launch
import nu.veldezo.event_core.databinding.FragmentProfileSetupNotificationsBinding
import nu.veldezo.event_core.databinding.ViewProfileSetupNotificationsBinding
import nu.veldezo.event_core.databinding.ViewProfileSetupSwitchBinding

/** The profile setup page with the push notification switches: general updates and live tracking. */
class ProfileSetupNotificationsFragment : Hilt_ProfileSetupNotificationsFragment() {

    val binding by viewBinding(FragmentProfileSetupNotificationsBinding::bind)

    /** The two switch rows. */
    private val switches: ViewProfileSetupNotificationsBinding get() = binding.notifications

    /** Shared by all pages of the setup flow, owned by the flow's host fragment. */
    @JvmField
    val viewModel: Lazy<ProfileSetupViewModel> = viewModels({ requireParentFragment() })

    @JvmField
    val isLastPage: Lazy<Boolean> = lazy { arguments?.getBoolean("extra_is_last_page", false) ?: false }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observed on the shared view model, so the settings are kept when the pager moves between
        // pages.
        viewModel.value.notificationSettings.observe(viewLifecycleOwner) { NotificationsSettingsObserver(this)(it) }
        binding.nextButton.setOnClickListener {
            val general = switches.generalUpdates.toggle.isChecked
            // The live-tracking choice counts only when its row is visible: a hidden row with a
            // checked toggle still sends false.
            val live = switches.liveTrackingUpdates.run { relativeRoot.isVisible && toggle.isChecked }
            // Runs in the setup view model's scope, so the request outlives this page's view.
            viewModel.value.viewModelScope.launch {
                viewModel.value.sendNotificationSettings(general, live, ProfileNotificationsSyncAction(this@ProfileSetupNotificationsFragment))
            }
        }
    }

    /** One switch row: its title, whether a divider follows it, and its state. */
    fun bindSwitch(row: ViewProfileSetupSwitchBinding, @StringRes title: Int, showDivider: Boolean, checked: Boolean) {
        row.title.setText(title)
        row.divider.isVisible = showDivider
        row.toggle.isChecked = checked
    }
}
