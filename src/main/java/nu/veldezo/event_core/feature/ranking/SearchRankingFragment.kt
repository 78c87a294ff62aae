package nu.veldezo.event_core.feature.ranking

import app.di2.Hilt_EventFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty
import nu.veldezo.event_core.databinding.FragmentSearchRankingBinding

/** The ranking search screen: a search field above the matching rankings. */
class SearchRankingFragment : Hilt_EventFragment(R.layout.fragment_search_ranking) {

    val binding: FragmentSearchRankingBinding
        get() = FragmentSearchRankingBinding.bind(requireView())

    val viewModel: SearchRankingViewModel by viewModels()

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(SearchRankingFragment::viewModel)
    }
}
