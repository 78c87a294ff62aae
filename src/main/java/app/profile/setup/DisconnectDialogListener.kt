/*
 * A dialog click listener that calls disconnect on the start-number fragment's view model.
 */
package app.profile.setup

import android.content.DialogInterface
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment

/** The start-number disconnect dialog's "yes" button: forgets the start number of [fragment]. */
class DisconnectDialogListener(
    private val fragment: SettingsEditProfileStartNumberFragment,
) : DialogInterface.OnClickListener {
    /**
     * which is ignored, so every button this listener is attached to disconnects.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.disconnect()
    }
}
