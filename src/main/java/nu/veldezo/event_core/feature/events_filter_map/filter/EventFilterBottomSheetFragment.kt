/*
 * Filter sheet that edits EventFilterViewModel's filterState through an EventFilterAdapter. Each
 * edit from a row replaces the whole state. The observer then pushes that state back into the
 * adapter as five rows, one per EventFilterKey. Apply and reset go through listener classes, and
 * the sheet closes once applied turns true.
 */
package nu.veldezo.event_core.feature.events_filter_map.filter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.di2.Hilt_EventBottomSheetFragment
import app.dialogs.EventFilterAdapter
import app.ui.click.FragmentClickListener
import app.ui2.ClickListener
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.databinding.FragmentEventFilterBottomSheetBinding

/** The events filter sheet: one row per filter, edits go to the view model's filter state; apply, or reset after a confirm. */
class EventFilterBottomSheetFragment : Hilt_EventBottomSheetFragment(R.layout.fragment_event_filter_bottom_sheet) {

    val viewModel: EventFilterViewModel by viewModels()

    lateinit var adapter: EventFilterAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentEventFilterBottomSheetBinding.bind(view)
        // The callback writes the new state into the view model, which fires the observer below
        // and rebuilds the rows.
        adapter = EventFilterAdapter(childFragmentManager, Sport.entries, false) { viewModel.filterState.value = it }
        binding.recyclerView.adapter = adapter
        binding.applyButton.setOnClickListener(ClickListener(6, this))
        binding.resetButton.setOnClickListener(FragmentClickListener(4, this))
        viewModel.filterState.observe(viewLifecycleOwner) { state ->
            adapter.filterState = state
            // The order of this list is the order of the sheet's rows. Each item carries its state
            // field, which is null where that filter is unset.
            adapter.submitList(listOf(
                EventFilterItem(EventFilterKey.SPORT, state.sports), EventFilterItem(EventFilterKey.DATE, state.dateRange),
                EventFilterItem(EventFilterKey.COUNTRY, state.country), EventFilterItem(EventFilterKey.DISTANCE, state.distance),
                EventFilterItem(EventFilterKey.STATE, state.raceStates),
            ))
        }
        // applied starts false in the view model, so observing it does not close a freshly opened
        // sheet.
        viewModel.applied.observe(viewLifecycleOwner) { if (it) dismiss() }
    }
}
