/*
 * Holds the two arguments of the share profile screen and rebuilds them from a navigation Bundle.
 * fromBundle requires both keys that ActionProfileSetupToShareProfile writes. equals and hashCode
 * compare participantId and isPrivate together.
 */
package app.profile.setup

import android.os.Bundle
import androidx.navigation.NavArgs

class ShareProfileFragmentArgs(public val isPrivate: Boolean, public val participantId: Long) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ShareProfileFragmentArgs) {
            return false
        }

        if (this.participantId != other.participantId) {
            return false
        }

        return this.isPrivate == other.isPrivate
    }

    override fun hashCode(): Int {
        var result = this.participantId.hashCode()
        // Mixes the flag in after the id's hash. For participantId 5 and isPrivate true, this
        // gives 31 * 5 + 1 = 156.
        result = 31 * result + if (this.isPrivate) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ProfileSetupShareProfileFragmentArgs(participantId=" + participantId + ", isPrivate=" + isPrivate + ')'
    }

    companion object {
        @JvmStatic
        public fun fromBundle(__bundle: Bundle): ShareProfileFragmentArgs {
            __bundle.setClassLoader(ShareProfileFragmentArgs::class.java.classLoader)
            // participantId is checked first, so when both keys are missing the error names
            // participantId. Neither key has a default value, and a missing key throws
            // IllegalArgumentException.
            if (__bundle.containsKey("participantId")) {
                val participantId = __bundle.getLong("participantId")
                if (__bundle.containsKey("isPrivate")) {
                    val isPrivate : Boolean
                    isPrivate = __bundle.getBoolean("isPrivate")
                    return ShareProfileFragmentArgs(isPrivate, participantId)
                } else {
                    throw IllegalArgumentException("Required argument \"isPrivate\" is missing and does not have an android:defaultValue")
                }
            }

            throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
        }
    }
}
