/*
 * Sets the connect button's label from a Boolean. True shows the finish text and false shows the
 * connect text.
 */
package app.settings.startnumber

import com.mylaps.eventapp.millenniumrunning.R
import kotlin.jvm.internal.Lambda
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment

class ConnectButtonText(val fragment: SettingsEditProfileStartNumberFragment) :
    Lambda<Unit>(1), (Any) -> Unit {
    override fun invoke(p1: Any) {
        // Any argument that is not a Boolean fails the cast.
        fragment.binding.connectButton.setText( if (p1 as Boolean) R.string.general_finish else R.string.profile_setup_start_number_connect)
    }
}
