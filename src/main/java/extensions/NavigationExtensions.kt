/*
 * A static method that lets Java code call NavigateHelper.navigate as
 * NavigationExtensions.navigate, with no INSTANCE reference.
 */
package extensions

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.ui.NavigateHelper

/** [NavigateHelper.navigate] for the Java callers that name it so. */
object NavigationExtensions {
    @JvmStatic
    fun navigate(navController: NavController, directions: NavDirections) = NavigateHelper.navigate(navController, directions)
}
