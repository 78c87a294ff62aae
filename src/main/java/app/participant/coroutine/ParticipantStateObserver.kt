/*
 * Redraws the participant detail sheet each time the observed participant changes. A private
 * profile the user does not follow either sends the user to the private-participant screen or
 * closes the sheet. Every other participant gets a child screen chosen by race state (before,
 * during or after), placed in the content container. The header, the follow controls (only when
 * live tracking is enabled), the start number and the GPS status card are then filled from the
 * same participant. The child screens read their participant id from the sheet's own navigation
 * arguments.
 */
package app.participant.coroutine

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.navigation.PrivateParticipantDirection
import app.profile.ProfileStateClickListener
import app.ui.FollowClickListener
import app.ui.NavigateHelper
import coil.imageLoader
import coil.request.ImageRequest
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.data.model.GpsStatus
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.feature.participant_detail.before.ParticipantDetailBeforeFragment
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment
import nu.veldezo.event_core.global.Feature

class ParticipantStateObserver(private val fragment: ParticipantDetailBottomSheetFragment) : Observer<Participant?> {
    override fun onChanged(participant: Participant?) {
        // A null participant leaves the sheet as it is.
        if (participant != null) {
            if (!participant.following && participant.profile?.isPrivate == true) {
                // The redirect happens only while no child screen is shown yet and follow requests
                // are not explicitly forbidden; null counts as allowed. For example, with
                // isPrivate true, following false and followRequestAllowed null on a fresh sheet,
                // it navigates; if a child screen is already present, the sheet pops instead.
                if (fragment.binding.content.getFragment<Fragment?>() == null && participant.followRequestAllowed != false) {
                    NavigateHelper.navigate(fragment.navController, PrivateParticipantDirection(participant.id))
                } else {
                    fragment.navController.popBackStack()
                }
            } else {
                val raceState = participant.race.raceState
                val content = fragment.binding.content

                // A plain Fragment stands in when the container is empty; its class never matches
                // the three state screens, so the first update always commits.
                val prevFragment = content.getFragment<Fragment?>() ?: Fragment()
                // A new instance is built on every update but is only used when the race state has
                // moved to a different screen class.
                val newFragment = when (raceState) {
                    RaceState.BEFORE -> ParticipantDetailBeforeFragment().apply {
                        arguments = Bundle().apply {
                            putLong("participantId", fragment.args.participantId)
                        }
                    }
                    RaceState.DURING -> ParticipantDetailDuringFragment().apply {
                        arguments = Bundle().apply {
                            putLong("participantId", fragment.args.participantId)
                        }
                    }
                    RaceState.AFTER -> ParticipantDetailAfterFragment().apply {
                        arguments = Bundle().apply {
                            putLong("participantId", fragment.args.participantId)
                        }
                    }
                }

                // Comparing classes keeps the current child screen, and its state, across repeated
                // updates within the same race state.
                if (newFragment::class.java != prevFragment::class.java) {
                    fragment.childFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.animator.nav_default_enter_anim,
                            R.animator.nav_default_exit_anim,
                            R.animator.nav_default_pop_enter_anim,
                            R.animator.nav_default_pop_exit_anim,
                        )
                        .replace(R.id.content, newFragment)
                        .commit()
                }

                fragment.binding.initials.text = participant.initials()
                fragment.binding.name.text = participant.fullName()

                // With no avatar URL the initials are left as they were; they are not made visible
                // again here.
                participant.profile?.avatarUrl?.also { uri ->
                    fragment.binding.image.context.imageLoader.enqueue(
                        ImageRequest.Builder(fragment.binding.image.context)
                            .data(uri)
                            .target(fragment.binding.image)
                            .build()
                    )
                    // Initials are hidden as soon as the request is queued, before the image has
                    // loaded.
                    fragment.binding.initials.visibility = View.GONE
                }

                Feature.LIVE_TRACKING.applyIfEnabled {
                    with(fragment.binding) {
                        followState.setProfileState(participant)
                        // The numeric argument is passed through unchanged.
                        followState.setOnClickListener(ProfileStateClickListener(fragment, 3, participant))
                        followButton.apply {
                            // The checked state is the inverse of following, so a followed
                            // participant shows an unchecked button labelled Unfollow.
                            isChecked = !participant.following
                            setText(fragment.getString(if (participant.following) R.string.general_unfollow else R.string.general_follow))
                            setOnClickListener(FollowClickListener(fragment, participant))
                        }
                        // A fresh participant ends any pending follow or unfollow spinner.
                        fragment.viewModel.followLoading.value = false
                    }
                }

                fragment.binding.startNumber.text = participant.startNumber

                val status = participant.gpsStatus()
                // The card is hidden only for GpsStatus.Disabled; every other status sets its own
                // colour and icon.
                fragment.binding.gpsStatusCard.visibility = if (status == GpsStatus.Disabled) View.GONE else View.VISIBLE
                if (status != GpsStatus.Disabled) {
                    fragment.binding.gpsStatusCard.setCardBackgroundColor(ContextCompat.getColor(fragment.requireContext(), status.colorRes))
                    fragment.binding.gpsStatusIcon.setImageResource(status.iconRes)
                }
            }
        }
    }
}
