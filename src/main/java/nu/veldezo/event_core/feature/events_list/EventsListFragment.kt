package nu.veldezo.event_core.feature.events_list

import app.di2.Hilt_EventFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty
import nu.veldezo.event_core.databinding.FragmentEventsListBinding

/** The list of events, refreshed by pulling down. */
class EventsListFragment : Hilt_EventFragment(R.layout.fragment_events_list) {

    val viewModel: EventsListViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentEventsListBinding.bind(view)
        binding.swipeRefresh.setOnRefreshListener(androidx.camera.camera2.internal.e0_2(14, this))
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
    }

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(EventsListFragment::viewModel)
    }
}
