package app.ui

import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** Window and system helpers for fragments. */
object FragmentPermissions {
    /** Hides the soft keyboard of the window [windowToken] belongs to. */
    @JvmStatic
    fun hideKeyboard(fragment: Fragment, windowToken: IBinder?) {
        val inputMethods = fragment.requireContext().getSystemService(InputMethodManager::class.java) ?: return
        inputMethods.hideSoftInputFromWindow(windowToken, 0)
    }
}
