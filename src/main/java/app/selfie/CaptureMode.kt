/*
 * Turns any photo into a square SELFIE_SIZE bitmap by cropping its centred square and scaling that
 * square to fit.
 */
package app.selfie

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

/** How a captured photo is turned into a selfie; [Default]: the centred square, at the capture size. */
enum class CaptureMode { Default }

/** The selfie side in pixels: the size photos are captured and overlays are drawn at. */
const val SELFIE_SIZE = 1024

/** The centred square of this photo, scaled to [SELFIE_SIZE] x [SELFIE_SIZE]. */
fun Bitmap.processBitmap(filterRenderer: CaptureMode): Bitmap {
    val side = minOf(width, height)
    // Example: a 3000x4000 photo gives side 3000 and source (0, 500, 3000, 3500), so the crop
    // keeps the full width.
    val source = Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2)
    // Each call makes a new ARGB_8888 bitmap and leaves the source bitmap unchanged.
    return Bitmap.createBitmap(SELFIE_SIZE, SELFIE_SIZE, Bitmap.Config.ARGB_8888).also {
        Canvas(it).drawBitmap(this, source, Rect(0, 0, SELFIE_SIZE, SELFIE_SIZE), null)
    }
}
