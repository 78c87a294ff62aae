/*
 * Builds the navigation action from the profile screen to the start-number sheet, passing an
 * optional start number as its only argument. Two instances are equal, and hash alike, exactly
 * when their start numbers match, including when both are null.
 */
package app.participant.coroutine

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.millenniumrunning.R

class ActionProfileToStartNumber(
    val startNumber: String? = null,
) : NavDirections {

    override val actionId: Int = R.id.action_profile_to_profileStartNumberBottomSheetFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // A null start number is still written under the key, so the destination receives the
            // key with a null value.
            putString("startNumber", startNumber)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ActionProfileToStartNumber) return false

        if (startNumber != other.startNumber) return false

        return true
    }

    /**
     * A null start number hashes to 0.
     */
    override fun hashCode(): Int = startNumber?.hashCode() ?: 0

    override fun toString(): String = "ActionProfileToProfileStartNumberBottomSheetFragment(startNumber=$startNumber)"
}
