/*
 * Shows a confirmation dialog asking the user to create a profile, for a participant detail sheet.
 * The positive button is wired to a click listener built with the fragment, and Cancel only
 * dismisses the dialog.
 */
package app.participant.coroutine

import app.listeners.AlertDialogBuilder
import app.theme.ThemeColors
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment

class CreateProfileDialogAction(private val fragment: ParticipantDetailBottomSheetFragment) : (Boolean) -> Unit {
    /**
     * Whatever value is passed in, the dialog is built and shown on every call.
     */
    override fun invoke(shouldShow: Boolean) {
        with(fragment) {
            // The fragment must be attached when this runs, because requireContext throws
            // otherwise.
            AlertDialogBuilder(requireContext()).apply {
                setIcon(
                    R.drawable.ic_profile,
                    ThemeColors.primaryColor(),
                )

                setTitle(R.string.claim_participant_create_profile_dialog_title)
                setMessage(R.string.claim_participant_create_profile_dialog_message)
                setPositiveButton(R.string.general_create_profile, com.journeyapps.barcodescanner.DialogActionClickListener(1, fragment))
                // No listener is given, so Cancel only closes the dialog and changes no state.
                setNegativeButton(R.string.general_cancel)

                show()
            }
        }
    }

}
