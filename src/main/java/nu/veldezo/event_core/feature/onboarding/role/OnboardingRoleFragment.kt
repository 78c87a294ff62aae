/*
 * Shows three role toggles, reflects the chosen role in them, and leaves onboarding once the view
 * model reports the role saved. A tap on participant selects its role directly, while supporter
 * and volunteer go through click listeners built with this fragment.
 */
package nu.veldezo.event_core.feature.onboarding.role

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.di2.Hilt_EventFragment
import app.ui.click.FragmentClickListener
import app.ui2.ClickListener
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.data.model.ProfileRole
import databinding.FragmentOnboardingRoleBinding

/** Onboarding: participant, supporter or volunteer; once the role is saved the onboarding closes on the timeline. */
class OnboardingRoleFragment : Hilt_EventFragment(R.layout.fragment_onboarding_role) {

    val viewModel: OnboardingRoleViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toggles = FragmentOnboardingRoleBinding.bind(view).toggleContainer
        toggles.participant.setOnClickListener { viewModel.selectRole(ProfileRole.PARTICIPANT) }
        toggles.supporter.setOnClickListener(FragmentClickListener(13, this))
        toggles.volunteer.setOnClickListener(ClickListener(13, this))
        // Only the toggle that matches the role is checked, so the group acts as a single choice.
        // Until a role is set, this observer isn't called.
        viewModel.role.observe(viewLifecycleOwner) { role ->
            toggles.participant.isChecked = role == ProfileRole.PARTICIPANT
            toggles.supporter.isChecked = role == ProfileRole.SUPPORTER
            toggles.volunteer.isChecked = role == ProfileRole.VOLUNTEER
        }
        // The onboarding ends on a new timeline: the one under it was loaded before the profile existed
        viewModel.saved.observe(viewLifecycleOwner) {
            // Navigates only on true. Popping up to and including the graph root removes the
            // onboarding screens, so back from the timeline can't reach them.
            if (it) findNavController().navigate(R.id.timeline, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        }
    }
}
