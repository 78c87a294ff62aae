/*
 * Fragment and navigation-bar helpers: a view-bound coroutine scope and two-state item tinting.
 * viewLifecycleScope reads viewLifecycleOwner, which throws while the fragment has no view, so use
 * it only between onCreateView and onDestroyView.
 */
package nu.veldezo.event_core.util

import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.google.android.material.navigation.NavigationBarView

/** The coroutine scope of the fragment's current view: its work stops when the view is destroyed. */
val Fragment.viewLifecycleScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope

/** Tints the items' icons and labels: [selected] for the checked item, [unselected] for the rest. */
fun NavigationBarView.setItemColors(@ColorInt selected: Int, @ColorInt unselected: Int) {
    // A state list takes the first row that matches, so the checked row must come before the empty
    // catch-all row.
    val colors = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
        intArrayOf(selected, unselected),
    )
    // The same list tints both icons and labels.
    itemIconTintList = colors
    itemTextColor = colors
}
