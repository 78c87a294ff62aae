/*
 * Holds the required participant id passed to the participant detail sheet, with value equality on
 * that id.
 */
package app.participant.coroutine

import android.os.Bundle
import androidx.navigation.NavArgs

class ParticipantDetailFragmentArgs(
    @JvmField val participantId: Long,
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ParticipantDetailFragmentArgs) return false

        if (participantId != other.participantId) return false

        return true
    }

    override fun hashCode(): Int {
        return participantId.hashCode()
    }

    override fun toString(): String {
        return "ParticipantDetailBottomSheetFragmentArgs(participantId=$participantId)"
    }

    /**
     * Rebuilds the arguments from a navigation Bundle.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ParticipantDetailFragmentArgs {
            // The class loader is set before the bundle is read.
            bundle.classLoader = ParticipantDetailFragmentArgs::class.java.classLoader
            // Presence is checked explicitly because getLong returns 0 for a missing key, which
            // would be indistinguishable from a real id of 0.
            if (!bundle.containsKey("participantId")) {
                throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
            }
            val participantId = bundle.getLong("participantId")
            return ParticipantDetailFragmentArgs(
                participantId,
            )
        }
    }
}
