/*
 * Declares only a layout manager getter, so any holder with a nested RecyclerView can implement
 * it.
 */
package feature.timeline.viewholder

import androidx.recyclerview.widget.RecyclerView

/** A row that holds a nested list; the timeline keeps that list's scroll state by its layout manager. */
interface LayoutManagerProvider {
    val layoutManager: RecyclerView.LayoutManager
}
