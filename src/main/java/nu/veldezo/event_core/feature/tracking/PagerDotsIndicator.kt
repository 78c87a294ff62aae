/*
 * Draws one dot per pager page and highlights the current one. attachToViewPager2 copies the page
 * count and current page into count and current whenever the pager changes page or its adapter
 * changes size, then invalidates; onDraw reads only those two fields. The adapter must be set
 * before attaching, because the data observer is registered only on the adapter present at that
 * moment.
 */
package nu.veldezo.event_core.feature.tracking

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** A row of dots under a pager: one per page, the current page's dot in the selected colour. */
class PagerDotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The colour of the current page's dot; setSelectedDotColor changes it and redraws.
     */
    private var selectedDotColor = Color.BLACK
    private var dotColor = Color.LTGRAY
    private var count = 0
    private var current = 0

    fun setSelectedDotColor(color: Int) {
        selectedDotColor = color
        invalidate()
    }

    /** Follows the pages of [pager] and the size of its adapter. */
    fun attachToViewPager2(pager: ViewPager2) {
        // Shared by every callback: it reads the adapter's item count (0 without an adapter) and
        // the current item, then asks for a redraw.
        val update = {
            count = pager.adapter?.itemCount ?: 0
            current = pager.currentItem
            invalidate()
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = update()
        })
        pager.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = update()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()
        })
        // Runs once now so the dots are right before any callback fires.
        update()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Zero or one page draws no dots.
        if (count <= 1) return
        // Dots scale with the view height and sit gap apart, centred. A height of 40 and width of
        // 200 with 3 pages give radius 10, gap 30 and startX (200 - 60) / 2 = 70, so the centres
        // fall at 70, 100 and 130.
        val radius = height / 4f
        val gap = radius * 3f
        val startX = (width - (count - 1) * gap) / 2f
        for (i in 0 until count) {
            paint.color = if (i == current) selectedDotColor else dotColor
            canvas.drawCircle(startX + i * gap, height / 2f, radius, paint)
        }
    }
}
