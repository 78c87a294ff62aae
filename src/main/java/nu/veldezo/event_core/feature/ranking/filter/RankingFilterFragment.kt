/*
 * Shows the filter rows of RankingFilterViewModel, passes every edited value straight to its
 * setValue and binds the apply and reset buttons.
 */
package nu.veldezo.event_core.feature.ranking.filter

import androidx.navigation.NavController
import navigation.lazyNavController
import rankingfilter.RankingFilterArgs
import app.di2.Hilt_EventFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import android.os.Bundle
import android.view.View
import app.ui.click.FragmentClickListener
import app.ui2.ClickListener
import de.FilterAdapter
import nu.veldezo.event_core.databinding.FragmentRankingFilterBinding

/** The ranking filter screen: the filters a ranking can be narrowed by. */
class RankingFilterFragment : Hilt_EventFragment(R.layout.fragment_ranking_filter) {

    /**
     * Scoped to this fragment, so values chosen here last as long as the screen.
     */
    val viewModel: RankingFilterViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentRankingFilterBinding.bind(view)
        // The adapter reports edits as key and value pairs, which setValue keeps in the chosen
        // filters.
        val adapter = FilterAdapter(viewModel::setValue)
        binding.recyclerView.adapter = adapter
        binding.applyButton.setOnClickListener(ClickListener(28, this))
        binding.resetButton.setOnClickListener(FragmentClickListener(26, this))
        // Each change of the chosen values rebuilds the whole row list and resubmits it.
        viewModel.rows.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    /** The NavController, looked up on first use. */
    @JvmField
    val navController: Lazy<NavController> = lazyNavController()

    /** The screen's navigation arguments. */
    @JvmField
    val args: Lazy<RankingFilterArgs> = lazy { RankingFilterArgs.fromBundle(requireArguments()) }
}
