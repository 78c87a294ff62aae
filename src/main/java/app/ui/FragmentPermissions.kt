/*
 * Static fragment helpers that Java can call.
 */
package app.ui

import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import extensions.openUrl

/** Window and system helpers for fragments. */
object FragmentPermissions {
    /** Hides the soft keyboard of the window [windowToken] belongs to. */
    @JvmStatic
    fun hideKeyboard(fragment: Fragment, windowToken: IBinder?) {
        // requireContext throws if the fragment is detached. If there is no InputMethodManager,
        // the call ends quietly.
        val inputMethods = fragment.requireContext().getSystemService(InputMethodManager::class.java) ?: return
        inputMethods.hideSoftInputFromWindow(windowToken, 0)
    }

    /** Opens [url] in the browser; does nothing without a url. */
    @JvmStatic
    fun openLink(fragment: Fragment, url: String?) {
        // Delegates to openUrl, which handles a null url.
        fragment.openUrl(url)
    }
}
