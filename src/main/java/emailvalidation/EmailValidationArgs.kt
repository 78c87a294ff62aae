/*
 * Reads the email argument from a Bundle; a missing entry gives an empty string instead of null.
 */
package emailvalidation

import android.os.Bundle
import androidx.navigation.NavArgs

/** The e-mail validation screen's arguments: the address ("email"). */
class EmailValidationArgs(@JvmField val email: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = EmailValidationArgs(bundle.getString("email").orEmpty())
    }
}
