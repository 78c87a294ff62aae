/*
 * Shows races in a bottom sheet and returns the one the user picks to the previous screen. The
 * view model supplies the race data as LiveData, which is observed for the view's lifetime and
 * passed to RaceListSubmitter. Date taps toggle a filter list held in the view model, which then
 * recomputes the data. A race tap posts the race's id as a fragment result under
 * "request_selected_race" and then pops this sheet.
 */
package nu.veldezo.event_core.feature.race_list

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import binding.FragmentRaceListBottomSheetBinding
import com.mylaps.eventapp.millenniumrunning.R
import dagger.hilt.android.AndroidEntryPoint
import navigation.lazyNavController
import app.race.RaceListAdapter
import app.race.RaceListSubmitter
import extensions.viewBinding

@AndroidEntryPoint
class RaceListBottomSheetFragment() :
    Hilt_RaceListBottomSheetFragment(R.layout.fragment_race_list_bottom_sheet) {

    /**
     * The trailing block detaches the adapter from the recycler as part of the binding's cleanup.
     */
    private val binding by viewBinding(FragmentRaceListBottomSheetBinding::bind) {
        recycler.adapter = null
    }

    private val viewModel: RaceListViewModel by viewModels()

    private val navController by lazyNavController()

    val adapter = RaceListAdapter(
        onDateClick = {
            with(viewModel.selectedDates.value.toMutableList()) {
                // The date is toggled on a copy, and the copy is then assigned, so the state flow
                // sees a new, unequal list and emits it.
                if (contains(it)) remove(it) else add(it)
                viewModel.selectedDates.value = this
            }
        },
        onRaceClick = {
            setFragmentResult(
                "request_selected_race",
                bundleOf("key_selected_race" to it.id)
            )
            navController.navigateUp()
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            recycler.adapter = adapter

            val raceListSubmitter = RaceListSubmitter(this@RaceListBottomSheetFragment)
            viewModel.raceDates.observe(viewLifecycleOwner) {
                raceListSubmitter(it)
            }
        }
    }
}
