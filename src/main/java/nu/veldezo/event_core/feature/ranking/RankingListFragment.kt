package nu.veldezo.event_core.feature.ranking

import app.di2.Hilt_EventFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty
import nu.veldezo.event_core.databinding.FragmentRankingListBinding

/** The rankings of the selected event, refreshed by pulling down. */
class RankingListFragment : Hilt_EventFragment(R.layout.fragment_ranking_list) {

    val viewModel: RankingListViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentRankingListBinding.bind(view)
        binding.swipeRefresh.setOnRefreshListener(androidx.camera.camera2.internal.e0_2(0, this))
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
    }

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(RankingListFragment::viewModel)
    }
}
