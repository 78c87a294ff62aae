/*
 * Runs an event search screen: text typed into the search bar becomes SearchEventsViewModel's
 * query, and the event list it emits fills a RecyclerView. Opening, favoriting and sharing a row
 * go to the activity-wide MainViewModel, whose saved changes are fed back into the list. All
 * wiring happens in onViewCreated, and the adapter made there is released with the binding.
 */
package nu.veldezo.event_core.feature.events_search

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import dagger.hilt.android.AndroidEntryPoint
import eventlist.EventsActionAdapter
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSearchEventsBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import extensions.observeEvent
import extensions.onTextChanged
import extensions.viewBinding

/**
 * Fragment for searching events.
 */
@AndroidEntryPoint
class SearchEventsFragment : Hilt_SearchEventsFragment(R.layout.fragment_search_events) {

    // Scoped to the lifecycle of the fragment's view (between onCreateView and onDestroyView)
    val binding by viewBinding(FragmentSearchEventsBinding::bind) {
        // Detach the recycler from the adapter before the reference below is dropped.
        recycler.adapter = null
        // Set to null when the fragment view is destroyed
        adapter = null
    }

    val viewModel by viewModels<SearchEventsViewModel>()
    /**
     * Shared with the activity, so opening, favoriting, sharing and saved changes go through the
     * activity's one instance.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()

    private val navController by lazyNavController()

    private var adapter: EventsActionAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener {
            navController.popBackStack()
        }

        binding.scrollToTopButton.setOnClickListener {
            binding.recycler.smoothScrollToPosition(0)
        }

        // Every edit sets the query; the view model reloads all events when it is empty, searches
        // from three characters on, and only cancels loading for one or two.
        binding.searchBarInput.onTextChanged { text ->
            viewModel.searchQuery.value = text
        }

        // Focus the field and open the keyboard so typing can start at once.
        binding.searchBarInput.requestFocus()
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

        binding.swipeRefresh.setOnRefreshListener(androidx.camera.camera2.internal.FragmentResultMenuRefreshCallbacks(15, this))

        adapter = EventsActionAdapter(
            true,
            { event -> mainViewModel.openEvent(event) },
            { event -> mainViewModel.toggleFavorite(event) },
            { event -> mainViewModel.shareEvent(event) }
        )

        // Only offer the scroll-to-top button once the list has been scrolled down
        binding.recycler.setOnScrollChangeListener { _, _, _, _, _ ->
            binding.scrollToTopButton.isVisible = binding.recycler.canScrollVertically(-1)
        }

        binding.recycler.adapter = adapter

        // Display observed events and keep track of the loading state
        mainViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.swipeRefresh.isEnabled = !isLoading
        }
        // The spinner tracks this screen's own loads, while the main loading state only disables
        // the pull gesture.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.swipeRefresh.isRefreshing = isLoading
        }
        viewModel.events.observe(viewLifecycleOwner) {
            adapter?.submitList(it)
        }
        // A saved event replaces the row with the same id, without reloading the list.
        mainViewModel.savedChanges.observeEvent(viewLifecycleOwner) { viewModel.showSaved(it) }
    }
}
