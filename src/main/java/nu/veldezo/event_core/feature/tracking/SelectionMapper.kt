/*
 * Maps whether anything is selected to a view visibility.
 */
package nu.veldezo.event_core.feature.tracking

import android.view.View

/** The visibility of the selection views: shown while something is selected. */
object SelectionMapper : (Boolean) -> Int {
    /**
     * GONE rather than INVISIBLE, so the hidden views take no layout space.
     */
    override fun invoke(hasSelection: Boolean): Int = if (hasSelection) View.VISIBLE else View.GONE
}
