/*
 * Intercepts taps on URL spans and hands their URL to clickListener; every other touch goes to the
 * standard link movement.
 */
package app.links

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/** Link movement that hands a tapped link's URL to [clickListener] instead of opening it itself. */
class LinkMovement : LinkMovementMethod() {
    /**
     * The default does nothing, so tapped links have no effect until a listener is set.
     */
    var clickListener: (TextView, String) -> Unit = { _, _ -> }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Touch coordinates are moved into the text layout's space by subtracting padding and
            // adding scroll. Example: x 120, left padding 16, no scroll gives 104.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            // Only the first URL span at the touched character is used.
            buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()?.let {
                clickListener(widget, it.url)
                // Consuming the release keeps the superclass from opening the link itself.
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
