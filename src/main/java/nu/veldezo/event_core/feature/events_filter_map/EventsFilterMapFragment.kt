/*
 * Screen listing events through EventsActionAdapter, with back and filter buttons. Its own
 * EventsListViewModel fills the list. The activity's MainViewModel handles opening, favouriting
 * and sharing from each row.
 */
package nu.veldezo.event_core.feature.events_filter_map

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import app.di2.Hilt_EventFragment
import app.ui.click.FragmentClickListener
import app.ui2.ClickListener
import com.mylaps.eventapp.millenniumrunning.R
import eventlist.EventsActionAdapter
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentEventsFilterMapBinding
import nu.veldezo.event_core.feature.events_list.EventsListViewModel
import nu.veldezo.event_core.feature.main.MainViewModel

/** The events of the applied filter, with the button that opens the filter. */
class EventsFilterMapFragment : Hilt_EventFragment(R.layout.fragment_events_filter_map) {

    @JvmField
    val navController: Lazy<NavController> = lazyNavController()

    /**
     * viewModels scopes this EventsListViewModel to this fragment, so it is a separate instance
     * from the one on the events list screen.
     */
    private val viewModel: EventsListViewModel by viewModels()

    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentEventsFilterMapBinding.bind(view)
        val adapter = EventsActionAdapter(false, mainViewModel::openEvent, mainViewModel::toggleFavorite, mainViewModel::shareEvent)
        binding.recyclerView.adapter = adapter
        binding.backButton.setOnClickListener(FragmentClickListener(3, this))
        binding.filterButton.setOnClickListener(ClickListener(5, this))
        // This screen never calls refresh. The list fills only through the view model's own loads,
        // which its filter observer starts.
        viewModel.events.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }
}
