/*
 * Enables or disables the fragment's connect button from the Boolean passed to this one-argument
 * callback.
 */
package app.settings.startnumber

import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment

class ConnectButtonEnabled(val fragment: SettingsEditProfileStartNumberFragment) :
    Lambda<Unit>(1), (Any) -> Unit {
    override fun invoke(p1: Any) {
        // Any argument that is not a Boolean fails the cast.
        fragment.binding.connectButton.isEnabled = p1 as Boolean
    }
}
