/*
 * Connects the participant-detail sheet to ParticipantDetailViewModel. Each LiveData (participant,
 * stats, follow state, profile and the dialog triggers) has its own observer object built with
 * this fragment. The "this is me" button calls the view model, and the share button goes to a
 * FragmentClickListener. The view model reads the participant id from the same navigation
 * arguments that are exposed as args.
 */
package nu.veldezo.event_core.feature.participant_detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.di2.Hilt_EventBottomSheetFragment
import app.participant.coroutine.CreateProfileDialogAction
import app.participant.coroutine.FollowVisibilityUpdater
import app.participant.coroutine.LoadingStateObserver
import app.participant.coroutine.ParticipantDetailFragmentArgs
import app.participant.coroutine.ParticipantStateObserver
import app.participant.coroutine.ParticipantStatsObserver
import app.participant.coroutine.StartNumberAction
import app.participant.coroutine.ThisIsMeVisibilityUpdater
import app.ui.click.FragmentClickListener
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.databinding.FragmentParticipantDetailBottomSheetBinding

/** The participant-detail sheet of the participant in its arguments: header, follow controls and the child of the race state. */
class ParticipantDetailBottomSheetFragment : Hilt_EventBottomSheetFragment(R.layout.fragment_participant_detail_bottom_sheet) {

    val viewModel: ParticipantDetailViewModel by viewModels()

    val args: ParticipantDetailFragmentArgs by navArgs()

    val navController: NavController
        get() = findNavController()

    /**
     * Each read binds the current view afresh, so read it only while the view exists; otherwise
     * requireView throws an IllegalStateException.
     */
    val binding: FragmentParticipantDetailBottomSheetBinding
        get() = FragmentParticipantDetailBottomSheetBinding.bind(requireView())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All observers use viewLifecycleOwner, so they are removed with the view and added again
        // for a new one.
        viewModel.participant.observe(viewLifecycleOwner, ParticipantStateObserver(this))
        viewModel.stats.observe(viewLifecycleOwner, ParticipantStatsObserver(this))
        viewModel.followLoading.observe(viewLifecycleOwner, LoadingStateObserver(this))
        viewModel.followVisible.observe(viewLifecycleOwner, FollowVisibilityUpdater(this))
        viewModel.profile.observe(viewLifecycleOwner, ThisIsMeVisibilityUpdater(this))
        viewModel.showCreateProfileDialog.observe(viewLifecycleOwner, CreateProfileDialogAction(this))
        viewModel.showStartNumber.observe(viewLifecycleOwner, StartNumberAction(this))
        binding.thisIsMeButton.setOnClickListener { viewModel.thisIsMe() }
        binding.shareButton.setOnClickListener(FragmentClickListener(14, this))
    }
}
