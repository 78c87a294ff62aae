package nu.veldezo.event_core.feature.participants

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.di2.Hilt_EventFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty
import nu.veldezo.event_core.databinding.FragmentFindParticipantsBinding

/** The participants to find in the selected event, refreshed by pulling down. */
class FindParticipantsFragment : Hilt_EventFragment(R.layout.fragment_find_participants) {

    val viewModel: FindParticipantsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentFindParticipantsBinding.bind(view)
        binding.swipeRefresh.setOnRefreshListener(androidx.camera.camera2.internal.e0_2(16, this))
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
    }

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(FindParticipantsFragment::viewModel)
    }

    val binding: FragmentFindParticipantsBinding
        get() = FragmentFindParticipantsBinding.bind(requireView())

    /** The NavController, as the merged callbacks read it. */
    val navController: NavController
        get() = findNavController()
}
