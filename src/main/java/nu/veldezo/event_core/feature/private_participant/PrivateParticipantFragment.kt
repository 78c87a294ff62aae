package nu.veldezo.event_core.feature.private_participant

import androidx.fragment.app.Fragment
import com.mylaps.eventapp.millenniumrunning.R

/** Shown instead of the participant-detail sheet for a private participant the user does not follow. */
class PrivateParticipantFragment : Fragment(R.layout.fragment_private_participant)
