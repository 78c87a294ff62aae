/*
 * Ignores its argument and reads the connected state from the main view model's profile. It hides
 * the status icon, shows the disconnect button only when connected, and passes the state to the
 * fragment's view model.
 */
package app.settings.startnumber

import android.view.View
import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment

class DisconnectButtonVisibility(val fragment: SettingsEditProfileStartNumberFragment) :
    Lambda<Unit>(1), (Any) -> Unit {
    override fun invoke(p1: Any) {
        fragment.binding.startNumberLayout.statusIcon.visibility = View.GONE

        val startNumber =
            fragment.mainViewModel.value.profile.value?.eventSettings?.startNumber
        // A missing profile, missing event settings or null start number all count as not
        // connected.
        val isConnected = startNumber != null

        // INVISIBLE keeps the button's layout space, unlike GONE.
        fragment.binding.disconnectButton.visibility =
            if (isConnected) View.VISIBLE else View.INVISIBLE

        fragment.viewModel.setConnected(isConnected)
    }
}
