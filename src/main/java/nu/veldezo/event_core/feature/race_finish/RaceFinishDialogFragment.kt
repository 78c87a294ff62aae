package nu.veldezo.event_core.feature.race_finish

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import kotlin.reflect.KProperty

/** Shown when the followed participant finished: close, or go on to the selfie screen. */
class RaceFinishDialogFragment : DialogFragment() {

    val viewModel: RaceFinishViewModel by viewModels()

    val navController: NavController
        get() = findNavController()

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(RaceFinishDialogFragment::viewModel)
    }
}
