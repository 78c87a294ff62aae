package nu.veldezo.event_core.feature.events_filter_map.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.dialogs.EventFilterAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.databinding.FragmentEventFilterBottomSheetBinding

/** The events filter sheet: one row per filter, edits go to the view model's filter state. */
class EventFilterBottomSheetFragment : BottomSheetDialogFragment() {

    val viewModel: EventFilterViewModel by viewModels()

    lateinit var adapter: EventFilterAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_event_filter_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentEventFilterBottomSheetBinding.bind(view)
        adapter = EventFilterAdapter(childFragmentManager, Sport.entries, false) { viewModel.filterState.value = it }
        binding.recyclerView.adapter = adapter
        viewModel.filterState.observe(viewLifecycleOwner) { adapter.filterState = it }
    }

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(EventFilterBottomSheetFragment::viewModel)
    }
}
