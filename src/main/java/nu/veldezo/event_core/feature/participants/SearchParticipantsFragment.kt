/*
 * Shows a searchable list of participants. Text typed in the search bar goes to
 * SearchQueryObserver, and the ViewModel's participants and loading LiveData feed back into the
 * list and refresh observers. Swipe-to-refresh reloads the current query without the debounce. One
 * adapter, built with click, settings and next-page helpers that each receive the fragment, lives
 * as long as the fragment and is attached to the recycler every time the view is created. The
 * activity-scoped MainViewModel handles back navigation, and its navigation events put focus back
 * in the search bar.
 */
package nu.veldezo.event_core.feature.participants

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import dagger.hilt.android.AndroidEntryPoint
import extensions.observeEvent
import extensions.onTextChanged
import extensions.viewBinding
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSearchParticipantsBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import app.participants.ParticipantListAdapter
import app.participants.ScrollToTopVisibilityListener
import app.participants.SearchParticipantClickHandler
import app.participants.SearchParticipantsListObserver
import app.participants.SearchParticipantsNextPageLoader
import app.participants.SearchParticipantsRefreshObserver
import app.participants.SearchParticipantsSettingsNavigator
import app.participants.SearchQueryObserver
import app.theme.ThemeColors

@AndroidEntryPoint
class SearchParticipantsFragment : Hilt_SearchParticipantsFragment(R.layout.fragment_search_participants) {

    /**
     * The trailing block unsets the scroll listener and adapter that onViewCreated attaches, so
     * the recycler keeps no reference to the fragment-lived adapter or listener.
     */
    val binding by viewBinding(FragmentSearchParticipantsBinding::bind) {
        recycler.setOnScrollChangeListener(null)
        recycler.adapter = null
    }

    val viewModel: SearchParticipantsViewModel by viewModels()
    /**
     * This ViewModel is scoped to the activity, so back presses and navigation events go through
     * state shared with the hosting activity rather than owned by this fragment.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    @JvmField val navController = lazyNavController()

    val adapter = ParticipantListAdapter(
        fragment = this,
        showSettings = true,
        participantClickHandler = SearchParticipantClickHandler(this),
        settingsNavigator = SearchParticipantsSettingsNavigator(this),
        nextPageLoader = SearchParticipantsNextPageLoader(this),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        // A separate adapter instance is built here; it is not attached to anything
        ParticipantListAdapter(
            fragment = this@SearchParticipantsFragment,
            showSettings = true,
            participantClickHandler = SearchParticipantClickHandler(this@SearchParticipantsFragment),
            settingsNavigator = SearchParticipantsSettingsNavigator(this@SearchParticipantsFragment),
            nextPageLoader = SearchParticipantsNextPageLoader(this@SearchParticipantsFragment),
        )

        // Top bar
        back.setOnClickListener {
            mainViewModel.back()
        }
        arrow.imageTintList = ThemeColors.iconTint()
        scrollToTopButton.setOnClickListener {
            recycler.smoothScrollToPosition(0)
        }

        // Search bar
        searchBar.onTextChanged(SearchQueryObserver(this@SearchParticipantsFragment))

        // Recycler
        swipeRefresh.setOnRefreshListener {
            // It passes the current query, which is null until anything has been typed, with
            // immediate = true so a pull-to-refresh skips the ViewModel's 500 ms delay.
            viewModel.loadParticipants(viewModel.searchQuery.value, immediate = true)
        }
        recycler.setOnScrollChangeListener(ScrollToTopVisibilityListener(0, this@SearchParticipantsFragment))
        recycler.adapter = adapter

        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again on the next onViewCreated.
        viewModel.loading.observe(viewLifecycleOwner, SearchParticipantsRefreshObserver(this@SearchParticipantsFragment))
        viewModel.participants.observe(viewLifecycleOwner, SearchParticipantsListObserver(this@SearchParticipantsFragment))

        mainViewModel.navigation.observeEvent(viewLifecycleOwner) {
            searchBar.requestFocus()
        }
    }
}
