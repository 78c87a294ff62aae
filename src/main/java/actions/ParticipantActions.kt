package actions

/** Things to do with a participant. */
sealed class ParticipantActions {
    /** Share the profile of participant [participantId]. */
    class ShareProfile(@JvmField val participantId: Long) : ParticipantActions()
}
