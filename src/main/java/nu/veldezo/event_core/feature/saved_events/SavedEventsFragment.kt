package nu.veldezo.event_core.feature.saved_events

import app.di2.Hilt_EventFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty
import nu.veldezo.event_core.databinding.FragmentSavedEventsBinding

/** The saved events screen, refreshed by pulling down. */
class SavedEventsFragment : Hilt_EventFragment(R.layout.fragment_saved_events) {

    val viewModel: SavedEventsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentSavedEventsBinding.bind(view)
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
    }

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(SavedEventsFragment::viewModel)
    }
}
