/*
 * Rounds to the nearest pixel, so 10 dp at density 2.75 gives 27.5, which becomes 28.
 */
package app.ui

import android.content.res.Resources
import kotlin.math.roundToInt

object CoreUtils {
    /** [dp] density-independent pixels in pixels. */
    @JvmStatic
    fun dp(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
