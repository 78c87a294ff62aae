/*
 * Describes the navigation from the profile setup screen to the share profile screen, carrying two
 * values: whether the profile is private and the participant id. The navigation controller reads
 * actionId to pick the destination and arguments to fill the Bundle it passes on.
 * ShareProfileFragmentArgs.fromBundle reads the same two keys back. Equality and hashing use both
 * values.
 */
package app.profile.setup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.millenniumrunning.R

class ActionProfileSetupToShareProfile(public val isPrivate: Boolean, public val participantId: Long) : NavDirections {
    override val arguments: Bundle get() {
        val __outBundle = Bundle()
        // These keys must match the ones ShareProfileFragmentArgs.fromBundle checks, or that
        // method throws.
        __outBundle.putLong("participantId", this.participantId)
        __outBundle.putBoolean("isPrivate", this.isPrivate)
        return __outBundle
    }

    override val actionId: Int get() {
        return R.id.action_profileSetupFragment_to_profileSetupShareProfileFragment
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ActionProfileSetupToShareProfile) {
            return false
        }

        if (this.participantId != other.participantId) {
            return false
        }

        return this.isPrivate == other.isPrivate
    }

    override fun hashCode(): Int {
        var result = this.participantId.hashCode()
        result = 31 * result + if (this.isPrivate) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ActionProfileSetupFragmentToProfileSetupShareProfileFragment(participantId=" + participantId + ", isPrivate=" + isPrivate + ')'
    }
}
