/*
 * Shows a race's points of interest in an expanded bottom sheet. The view model supplies the
 * loading state and the selectable POI list. Tapping a group toggles it in the view model's
 * selection, which makes the list recompute. Tapping a POI returns it as a fragment result and
 * closes the sheet.
 */
package nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.databinding.FragmentRaceDetailBottomSheetBinding
import app.tracking.poi.LoadingObserver
import app.tracking.poi.PoiAdapter
import app.tracking.poi.PoisObserver
import app.theme.ThemeColors
import navigation.lazyNavController as navController
import extensions.viewBinding

class RaceDetailBottomSheetFragment : Hilt_RaceDetailBottomSheetFragment(R.layout.fragment_race_detail_bottom_sheet) {

    val binding by viewBinding(FragmentRaceDetailBottomSheetBinding::bind)
    private val viewModel: RaceDetailViewModel by viewModels()

    private val navController by navController()

    val poiAdapter = PoiAdapter(
        groupClickListener = { group ->
            // Toggle the group in the selection
            val selectedPois = viewModel.selectedPois
            val list = selectedPois.value.toMutableList()
            if (list.any { it == group }) {
                // Groups match by equality, and the edited copy is assigned back so the state flow
                // emits a new value: with selection [A], a tap on B gives [A, B], and a second tap
                // on B gives [A] again.
                list.remove(group)
            } else {
                list.add(group)
            }
            selectedPois.value = list
        },
        poiClickListener = { poi ->
            // Hand the selected POI back and close the sheet
            setFragmentResult("request_selected_poi", bundleOf("key_selected_poi" to poi))
            navController.navigateUp()
        },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Layout transitions don't animate the parent hierarchy
        binding.bottomSheet.layoutTransition.setAnimateParentHierarchy(false)
        // Turning off parent animation keeps these transitions from also animating the layout
        // changes of the views above them.
        binding.poiContainer.layoutTransition.setAnimateParentHierarchy(false)

        // Loading color
        binding.loadingIndicator.setIndicatorColor(ThemeColors.primaryColor())

        binding.poiRecycler.adapter = poiAdapter

        // Both observers are bound to the view lifecycle, so they stop receiving updates once the
        // view is destroyed, while the view model lives on.
        viewModel.loading.observe(viewLifecycleOwner, LoadingObserver(this))
        viewModel.poiList.observe(viewLifecycleOwner, PoisObserver(this))
    }

    /**
     * Opens the sheet in [BottomSheetBehavior.STATE_EXPANDED] and skips
     * [BottomSheetBehavior.STATE_COLLAPSED].
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }
}
