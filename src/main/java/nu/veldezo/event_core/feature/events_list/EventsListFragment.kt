/*
 * Events list screen. An EventsActionAdapter shows EventsListViewModel's events, and open,
 * favourite and share go to the activity's MainViewModel. Pull-to-refresh goes to a callback
 * object, the search and filter buttons navigate to their screens, and the indicator follows
 * isRefreshing. Saved changes reported by MainViewModel reload the list.
 */
package nu.veldezo.event_core.feature.events_list

import app.di2.Hilt_EventFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.mylaps.eventapp.millenniumrunning.R
import eventlist.EventsActionAdapter
import extensions.observeEvent
import kotlinx.coroutines.launch
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentEventsListBinding
import nu.veldezo.event_core.feature.main.MainViewModel

/** The list of events, refreshed by pulling down; a tap opens the event, search and filter narrow the list. */
class EventsListFragment : Hilt_EventFragment(R.layout.fragment_events_list) {

    val viewModel: EventsListViewModel by viewModels()

    private val mainViewModel: MainViewModel by activityViewModels()

    private val navController by lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentEventsListBinding.bind(view)
        val adapter = EventsActionAdapter(true, mainViewModel::openEvent, mainViewModel::toggleFavorite, mainViewModel::shareEvent)
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener(androidx.camera.camera2.internal.FragmentResultMenuRefreshCallbacks(14, this))
        binding.searchButton.setOnClickListener { navController.navigate(R.id.action_eventsListFragment_to_searchEventsFragment) }
        binding.filterButton.setOnClickListener { navController.navigate(R.id.action_eventsListFragment_to_eventsFilterMapFragment) }
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        viewModel.events.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // The refresh is launched in the view's lifecycle scope, so it is cancelled if the view is
        // destroyed. The finally block in refresh still clears the indicator.
        mainViewModel.savedChanges.observeEvent(viewLifecycleOwner) { viewLifecycleOwner.lifecycleScope.launch { viewModel.refresh() } }
    }
}
