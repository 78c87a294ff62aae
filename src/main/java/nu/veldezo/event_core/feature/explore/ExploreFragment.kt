/*
 * Explore screen listing ExploreViewModel's events through EventsActionAdapter, with open,
 * favourite and share handled by the activity's MainViewModel. A NavRefreshResultCallbacks handles
 * pull-to-refresh and a ClickListener the favourites button. The indicator follows isRefreshing.
 */
package nu.veldezo.event_core.feature.explore

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.di2.Hilt_EventFragment
import android.os.Bundle
import android.view.View
import androidx.camera.camera2.internal.NavRefreshResultCallbacks
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.ui2.ClickListener
import com.mylaps.eventapp.millenniumrunning.R
import eventlist.EventsActionAdapter
import extensions.observeEvent
import nu.veldezo.event_core.databinding.FragmentExploreBinding
import nu.veldezo.event_core.feature.main.MainViewModel

/** The explore screen: events to discover, refreshed by pulling down; its button leads to the favourites. */
class ExploreFragment : Hilt_EventFragment(R.layout.fragment_explore) {

    val viewModel: ExploreViewModel by viewModels()

    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentExploreBinding.bind(view)
        val adapter = EventsActionAdapter(true, mainViewModel::openEvent, mainViewModel::toggleFavorite, mainViewModel::shareEvent)
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener(NavRefreshResultCallbacks(15, this))
        binding.favoritesButton.setOnClickListener(ClickListener(10, this))
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        viewModel.events.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // A saved change runs the same refresh path as a pull, through a new callback object built
        // with the same arguments.
        mainViewModel.savedChanges.observeEvent(viewLifecycleOwner) { NavRefreshResultCallbacks(15, this).onRefresh() }
    }

    /** The NavController. */
    val navController: NavController
        get() = findNavController()
}
