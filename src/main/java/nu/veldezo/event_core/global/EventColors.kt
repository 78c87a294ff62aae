/*
 * Holds one primary colour and hands it out as an int or as colour state lists, each built fresh
 * from the current value.
 */
package nu.veldezo.event_core.global

import android.content.res.ColorStateList
import androidx.core.graphics.ColorUtils

/** The colours of the event that is shown: the app's own primary colour (R.color.primary). */
object EventColors {

    /**
     * Volatile so that a colour set on one thread is seen by readers on other threads.
     */
    @Volatile
    @JvmStatic
    var primary: Int = 0xFF1565C0.toInt()

    @JvmStatic
    fun primaryColor(): Int = primary

    /**
     * A single-colour list that applies to every state.
     */
    @JvmStatic
    fun primaryColorStateList(): ColorStateList = ColorStateList.valueOf(primary)

    /** Ripples use the primary colour at 20 % opacity. */
    @JvmStatic
    fun rippleColorStateList(): ColorStateList = ColorStateList.valueOf(ColorUtils.setAlphaComponent(primary, 0x33))
}
