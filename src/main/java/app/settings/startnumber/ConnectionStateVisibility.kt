/*
 * Switches the connect button, disconnect button and loader from one Boolean. True shows only the
 * loader, and false shows both buttons and hides the loader.
 */
package app.settings.startnumber

import android.view.View
import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment

class ConnectionStateVisibility (val fragment: SettingsEditProfileStartNumberFragment) : Lambda<Unit>(1),
    (Any) -> Unit {
    override fun invoke(p1: Any) {
        fragment.binding.connectButton.visibility =
            if (p1 as Boolean) View.GONE else View.VISIBLE
        // After the first cast, p1 is smart-cast to Boolean, so no second cast is needed.
        fragment.binding.disconnectButton.visibility =
            if (p1) View.GONE else View.VISIBLE
        fragment.binding.loader.visibility =
            if (p1) View.VISIBLE else View.GONE
    }
}
