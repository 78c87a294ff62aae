/*
 * merge returns a mutable ARGB_8888 copy, leaving the source untouched. The overlay is stretched
 * to fit: a 512x512 overlay over a 1024x768 bitmap becomes 1024x768.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

/** A copy of this bitmap with [overlay] drawn over the whole of it (scaled to its size); this bitmap itself without one. */
fun Bitmap.merge(overlay: Bitmap?): Bitmap {
    if (overlay == null) return this
    return copy(Bitmap.Config.ARGB_8888, true).also {
        Canvas(it).drawBitmap(overlay, null, Rect(0, 0, width, height), null)
    }
}

/** Lays this measured view out at its measured size. */
fun View.layoutToMeasuredSize(): View = apply { layout(0, 0, measuredWidth, measuredHeight) }
