package nu.veldezo.event_core.feature.ranking.filter

import androidx.navigation.NavController
import navigation.lazyNavController
import rankingfilter.RankingFilterArgs
import app.di2.Hilt_EventFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty

/** The ranking filter screen: the filters a ranking can be narrowed by. */
class RankingFilterFragment : Hilt_EventFragment(R.layout.fragment_ranking_filter) {

    val viewModel: RankingFilterViewModel by viewModels()

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(RankingFilterFragment::viewModel)
    }

    /** The NavController, looked up on first use. */
    @JvmField
    val navController: Lazy<NavController> = lazyNavController()

    /** The screen's navigation arguments. */
    @JvmField
    val args: Lazy<RankingFilterArgs> = lazy { RankingFilterArgs.fromBundle(requireArguments()) }
}
