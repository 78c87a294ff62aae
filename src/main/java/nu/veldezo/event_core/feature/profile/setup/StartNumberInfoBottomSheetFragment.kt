/*
 * A static bottom sheet that only inflates its layout; it has no view model and no listeners.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mylaps.eventapp.millenniumrunning.R

/** Explains, from the start-number page of the profile setup, where the start number is found and what it is for. */
class StartNumberInfoBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * attachToRoot is false because the bottom sheet dialog attaches the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_start_number_info_bottom_sheet, container, false)
}
