/*
 * Sets the title from an observed string resource id, formatted with the app name; a null id
 * clears the title.
 */
package app.profile.setup

import androidx.annotation.StringRes
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment
import config.ThemeColors

class ProfileImageTitleObserver(private val fragment: ProfileSetupImageFragment) :
    (Int?) -> Unit {

    override fun invoke(@StringRes titleId: Int?) {
        // An empty themed app name falls back to R.string.app_name.
        val appName = ThemeColors.appName().ifEmpty { null } ?: fragment.getString(R.string.app_name)
        fragment.binding.title.text = titleId?.let { fragment.getString(it, appName) } ?: ""
    }
}
