/*
 * Sets each child's width while its layout params are checked, based on the list's inner width.
 */
package nu.veldezo.event_core.components

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal list whose items each take [ratio] of the list's width, less their share of the
 * gaps between them ([spacing], in pixels, all gaps together).
 */
class RatioLayoutManager(context: Context, private val ratio: Float) : LinearLayoutManager(context, HORIZONTAL, false) {
    var spacing: Int = 0

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        // For example, width 1000, padding 20 on each side, spacing 60 and ratio 0.5 give (1000 -
        // 40 - 60) * 0.5 = 450 px. While the width is 0, the params are left unchanged.
        if (lp != null && width > 0) lp.width = ((width - paddingStart - paddingEnd - spacing) * ratio).toInt()
        return super.checkLayoutParams(lp)
    }
}
