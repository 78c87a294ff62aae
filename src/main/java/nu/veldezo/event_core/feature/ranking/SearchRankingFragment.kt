/*
 * Each edit of the search field becomes a new query in SearchRankingViewModel, which reloads the
 * results. Taps open the participant. Pulling down and the adapter's retry both go through the
 * same refresh callback.
 */
package nu.veldezo.event_core.feature.ranking

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import app.di2.Hilt_EventFragment
import app.ui.NavigateHelper
import app.ui2.ClickListener
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSearchRankingBinding
import ranking.RankingAdapter

/** The ranking search screen: a search field above the matching rankings. */
class SearchRankingFragment : Hilt_EventFragment(R.layout.fragment_search_ranking) {

    /**
     * Binds anew from requireView on each access; onViewCreated uses its own local binding
     * instead.
     */
    val binding: FragmentSearchRankingBinding
        get() = FragmentSearchRankingBinding.bind(requireView())

    val viewModel: SearchRankingViewModel by viewModels()

    private val navController = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentSearchRankingBinding.bind(view)
        val adapter = RankingAdapter(viewLifecycleOwner, { NavigateHelper.openParticipant(navController.value, it.id) }) { androidx.camera.camera2.internal.NavRefreshResultCallbacks(22, this).onRefresh() }
        binding.recyclerView.adapter = adapter
        // Fires after every change, so each keystroke sends its own search.
        binding.searchInput.doAfterTextChanged { viewModel.searchQuery.value = it.toString() }
        binding.swipeRefresh.setOnRefreshListener(androidx.camera.camera2.internal.NavRefreshResultCallbacks(22, this))
        binding.scrollToTopButton.setOnClickListener(ClickListener(27, this))
        viewModel.rankings.observe(viewLifecycleOwner) {
            // The indicator is cleared whenever results arrive, including a failed search shown as
            // an empty list.
            binding.swipeRefresh.isRefreshing = false
            adapter.submitRanking(it.orEmpty())
        }
    }
}
