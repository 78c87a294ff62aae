/*
 * Inflates the dialog layout, wires its two buttons and closes the dialog whenever
 * RaceFinishViewModel sends a close request.
 */
package nu.veldezo.event_core.feature.race_finish

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.click.FragmentClickListener
import app.ui2.ClickListener
import com.mylaps.eventapp.millenniumrunning.R
import extensions.observeEvent
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/** Shown when the followed participant finished: close, or go on to the selfie screen. */
class RaceFinishDialogFragment : DialogFragment() {

    /**
     * Scoped to this dialog, so its close requests reach only this dialog.
     */
    val viewModel: RaceFinishViewModel by viewModels()

    /**
     * Looked up on each access rather than cached.
     */
    val navController: NavController
        get() = findNavController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_race_finish, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.closeButton).setOnClickListener(ClickListener(26, this))
        view.findViewById<View>(R.id.selfieButton).setOnClickListener(FragmentClickListener(25, this))
        // Observed with the view's lifecycle owner, so close requests only pop the back stack
        // while the dialog's view exists.
        viewModel.closeRequests.observeEvent(viewLifecycleOwner) { navController.popBackStack() }
    }
}
