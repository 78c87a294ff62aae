package nu.veldezo.event_core.feature.explore

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.di2.Hilt_EventFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty
import nu.veldezo.event_core.databinding.FragmentExploreBinding

/** The explore screen: events to discover, refreshed by pulling down. */
class ExploreFragment : Hilt_EventFragment(R.layout.fragment_explore) {

    val viewModel: ExploreViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentExploreBinding.bind(view)
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
    }

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(ExploreFragment::viewModel)
    }

    /** The NavController, as the merged callbacks read it. */
    val navController: NavController
        get() = findNavController()
}
