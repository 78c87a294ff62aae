/*
 * Adds a small left gap before each item of a horizontal list except the first.
 */
package feature.timeline.viewholder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.millenniumrunning.R

class LinearSpacingDecoration(
    view: RecyclerView
) : RecyclerView.ItemDecoration() {

    val spacing = view.resources.getDimensionPixelSize(R.dimen.spacing_general_small)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION (-1) also differs from 0, so a view being removed still gets the gap.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.left = spacing
        }
    }
}
