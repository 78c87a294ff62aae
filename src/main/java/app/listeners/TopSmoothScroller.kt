/*
 * Aligns a smooth scroll's target with the list's top edge, rather than scrolling only until the
 * target shows.
 */
package app.listeners

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/** Scrolls so that the target item lands at the top of the list. */
class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
