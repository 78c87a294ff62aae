/*
 * Binds the followers layout to FollowersViewModel: the swipe-refresh indicator mirrors
 * isRefreshing, and the list adapter takes each new followers list whole. The pull gesture is
 * routed to a NavRefreshResultCallbacks built with this fragment. Both observers use
 * viewLifecycleOwner, so they stop with the view and are added again, with a fresh binding and
 * adapter, for each new view.
 */
package nu.veldezo.event_core.feature.followers

import app.di2.Hilt_EventFragment
import android.os.Bundle
import androidx.camera.camera2.internal.NavRefreshResultCallbacks
import androidx.recyclerview.widget.LinearLayoutManager
import nu.veldezo.event_core.components.NameListAdapter
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.databinding.FragmentFollowersBinding

/** The followers screen: the profiles that follow the user, refreshed by pulling down. */
class FollowersFragment : Hilt_EventFragment(R.layout.fragment_followers) {

    val viewModel: FollowersViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentFollowersBinding.bind(view)
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        val adapter = NameListAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener(NavRefreshResultCallbacks(16, this))
        viewModel.followers.observe(viewLifecycleOwner) { adapter.names = it }
    }
}
