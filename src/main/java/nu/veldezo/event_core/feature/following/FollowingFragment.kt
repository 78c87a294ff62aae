/*
 * Shows the names from FollowingViewModel in a vertical list and ties the swipe-refresh indicator
 * to its isRefreshing flag. Pulling down goes to a NavRefreshResultCallbacks built with this
 * fragment. Each view gets a fresh binding and adapter, and the observers are bound to
 * viewLifecycleOwner, so a recreated view is filled again from the view model's current values.
 */
package nu.veldezo.event_core.feature.following

import app.di2.Hilt_EventFragment
import android.os.Bundle
import androidx.camera.camera2.internal.NavRefreshResultCallbacks
import androidx.recyclerview.widget.LinearLayoutManager
import nu.veldezo.event_core.components.NameListAdapter
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.databinding.FragmentFollowingBinding

/** The following screen: the profiles the user follows, refreshed by pulling down. */
class FollowingFragment : Hilt_EventFragment(R.layout.fragment_following) {

    val viewModel: FollowingViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentFollowingBinding.bind(view)
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        val adapter = NameListAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener(NavRefreshResultCallbacks(17, this))
        viewModel.following.observe(viewLifecycleOwner) { adapter.names = it }
    }
}
