package nu.veldezo.event_core.feature.timeline

import app.di2.Hilt_EventFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import extensions.viewBinding
import kotlin.reflect.KProperty
import nu.veldezo.event_core.databinding.FragmentTimelineBinding

/** The event timeline screen, refreshed by pulling down. */
class TimelineFragment : Hilt_EventFragment(R.layout.fragment_timeline) {

    val viewModel: TimelineViewModel by viewModels()

    val binding by viewBinding(FragmentTimelineBinding::bind)

    /** The bottom-navigation tabs, popped off the back stack when the user switches to another event. */
    @JvmField
    val destinationIds: List<Int> = listOf(R.id.searchParticipantsFragment, R.id.tracking, R.id.settingsFragment)

    val navController: androidx.navigation.NavController
        get() = androidx.navigation.fragment.NavHostFragment.findNavController(this)

    @JvmField
    val configBridge = review.ReviewStore()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.scrollToTopButton.setOnClickListener { binding.recyclerView.smoothScrollToPosition(0) }
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
    }

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(TimelineFragment::viewModel)
    }
}
