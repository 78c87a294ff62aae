/*
 * Navigation directions that carry one email argument. Two instances are equal when their emails
 * are equal, which matches hashCode.
 */
package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.millenniumrunning.R

/** From the profile to the email validation screen, for the email the login or registration returned. */
class EmailDirections(
    val email: String,
) : NavDirections {

    override val actionId: Int = R.id.action_profileFragment_to_emailValidationFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // The key must match the one the destination reads, as EmailValidationArgs does with
            // "email".
            putString("email", email)
        }

    override fun equals(other: Any?): Boolean = other is EmailDirections && email == other.email

    override fun hashCode(): Int = email.hashCode()
}
