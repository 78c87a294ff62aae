/*
 * Binds the ranking list, its pull-to-refresh indicator and three navigation buttons to
 * RankingListViewModel.
 */
package nu.veldezo.event_core.feature.ranking

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.di2.Hilt_EventFragment
import app.ui.NavigateHelper
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentRankingListBinding
import ranking.RankingAdapter

/** The ranking of a race (all races without one), refreshed by pulling down, with search, filters and the legend. */
class RankingListFragment : Hilt_EventFragment(R.layout.fragment_ranking_list) {

    val viewModel: RankingListViewModel by viewModels()

    @JvmField
    val navController = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentRankingListBinding.bind(view)
        // Tapping a row opens that participant by id; the adapter's other callback reloads the
        // ranking from the server.
        val adapter = RankingAdapter(viewLifecycleOwner, { NavigateHelper.openParticipant(navController.value, it.id) }) { viewModel.refresh() }
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener(androidx.camera.camera2.internal.FragmentResultMenuRefreshCallbacks(0, this))
        // The search and filter screens get this raceId under the same key their ViewModels read
        // from SavedStateHandle, so they work on the same race.
        val race = bundleOf("raceId" to viewModel.raceId)
        binding.searchButton.setOnClickListener { navController.value.navigate(R.id.action_ranking_list_to_searchRankingFragment, race) }
        binding.filterButton.setOnClickListener { navController.value.navigate(R.id.action_ranking_list_to_rankingFilterFragment, race) }
        // The legend needs no race, so it gets no arguments.
        binding.infoButton.setOnClickListener { navController.value.navigate(R.id.action_ranking_list_to_rankingInfoBottomSheetFragment) }
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        // A null ranking from a failed load shows as an empty list.
        viewModel.rankings.observe(viewLifecycleOwner) { adapter.submitRanking(it.orEmpty()) }
    }
}
