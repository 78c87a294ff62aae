/*
 * Lists the saved events from SavedEventsViewModel and hands open, favourite and share actions to
 * the activity-wide MainViewModel. It reloads the list whenever MainViewModel's savedChanges
 * fires.
 */
package nu.veldezo.event_core.feature.saved_events

import app.di2.Hilt_EventFragment
import android.os.Bundle
import android.view.View
import androidx.camera.camera2.internal.NavRefreshResultCallbacks
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.mylaps.eventapp.millenniumrunning.R
import eventlist.EventsActionAdapter
import extensions.observeEvent
import kotlinx.coroutines.launch
import nu.veldezo.event_core.databinding.FragmentSavedEventsBinding
import nu.veldezo.event_core.feature.main.MainViewModel

/** The saved events screen, refreshed by pulling down. */
class SavedEventsFragment : Hilt_EventFragment(R.layout.fragment_saved_events) {

    val viewModel: SavedEventsViewModel by viewModels()

    /**
     * Activity-scoped, so it is the same instance that other fragments of the activity use.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentSavedEventsBinding.bind(view)
        val adapter = EventsActionAdapter(true, mainViewModel::openEvent, mainViewModel::toggleFavorite, mainViewModel::shareEvent)
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener(NavRefreshResultCallbacks(23, this))
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        viewModel.events.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // refresh suspends, so it runs in the view's lifecycle scope and is cancelled when the
        // view is destroyed.
        mainViewModel.savedChanges.observeEvent(viewLifecycleOwner) { viewLifecycleOwner.lifecycleScope.launch { viewModel.refresh() } }
    }
}
