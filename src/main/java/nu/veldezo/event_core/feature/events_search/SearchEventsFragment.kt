package nu.veldezo.event_core.feature.events_search

import app.di2.Hilt_EventFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty
import nu.veldezo.event_core.databinding.FragmentSearchEventsBinding

/** The event search screen: a search field above the matching events; pulling down searches again.
 *
 * Minimal form that the merged callback classes need; the first commit's full screen waits in pending/ at this
 * path and replaces this file when its area is joined.
 */
class SearchEventsFragment : Hilt_EventFragment(R.layout.fragment_search_events) {

    val binding: FragmentSearchEventsBinding
        get() = FragmentSearchEventsBinding.bind(requireView())

    val viewModel: SearchEventsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.swipeRefresh.setOnRefreshListener(androidx.camera.camera2.internal.e0_2(15, this))
    }

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(SearchEventsFragment::viewModel)
    }
}
