/*
 * Shows the find-participants screen: a participant list and a horizontal race strip, each fed by
 * an adapter built once with this fragment. Four observers carry the view model's refresh state,
 * participants, races and profile into the view. Taps and pull-down go to listener objects built
 * with this fragment and a code, and a tap on a race chip calls selectRace. The public binding and
 * navController getters bind the current view and look up navigation anew on each read.
 */
package nu.veldezo.event_core.feature.participants

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.di2.Hilt_EventFragment
import app.participants.FindParticipantClickHandler
import app.participants.FindParticipantsListObserver
import app.participants.FindParticipantsNextPageLoader
import app.participants.FindParticipantsProfileObserver
import app.participants.FindParticipantsRacesObserver
import app.participants.FindParticipantsRefreshObserver
import app.participants.FindParticipantsSettingsNavigator
import app.participants.HorizontalRaceAdapter
import app.participants.ParticipantListAdapter
import app.ui.click.FragmentClickListener
import app.ui2.ClickListener
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.databinding.FragmentFindParticipantsBinding

/** The participants to find in the event, by race, page by page, refreshed by pulling down. */
class FindParticipantsFragment : Hilt_EventFragment(R.layout.fragment_find_participants) {

    /**
     * Scoped to this fragment, so it and the pages it holds survive the view being destroyed and
     * rebuilt.
     */
    val viewModel: FindParticipantsViewModel by viewModels()

    /** Built once per fragment and reattached to each new view. */
    val adapter = ParticipantListAdapter(
        fragment = this,
        showSettings = true,
        participantClickHandler = FindParticipantClickHandler(this),
        settingsNavigator = FindParticipantsSettingsNavigator(this),
        nextPageLoader = FindParticipantsNextPageLoader(this),
    )

    /** The race chips; a tap selects that race ("All": id -1). */
    val raceAdapter = HorizontalRaceAdapter { viewModel.selectRace(it.id) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentFindParticipantsBinding.bind(view)
        binding.back.setOnClickListener(ClickListener(14, this))
        binding.scrollToTopButton.setOnClickListener(FragmentClickListener(15, this))
        // Pull-down goes to a callback object built with code 16 and this fragment, not to the
        // view model directly.
        binding.swipeRefreshLayout.setOnRefreshListener(androidx.camera.camera2.internal.FragmentResultMenuRefreshCallbacks(16, this))
        // The same adapter instances are set on each new view, since they are fields of the
        // fragment rather than of the view.
        binding.recyclerView.adapter = adapter
        binding.raceRecycler.adapter = raceAdapter
        // All four observers follow viewLifecycleOwner, so they detach when the view is destroyed,
        // and LiveData hands the latest values to the next view's observers.
        viewModel.isRefreshing.observe(viewLifecycleOwner, FindParticipantsRefreshObserver(this))
        viewModel.participants.observe(viewLifecycleOwner, FindParticipantsListObserver(this))
        viewModel.races.observe(viewLifecycleOwner, FindParticipantsRacesObserver(this))
        viewModel.profile.observe(viewLifecycleOwner, FindParticipantsProfileObserver(this))
    }

    /**
     * Binds requireView() on every read, so it throws IllegalStateException when there is no view,
     * such as before onViewCreated or after onDestroyView.
     */
    val binding: FragmentFindParticipantsBinding
        get() = FragmentFindParticipantsBinding.bind(requireView())

    /** The NavController. */
    val navController: NavController
        get() = findNavController()
}
