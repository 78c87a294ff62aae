/*
 * Maps header button colours to ARGB values, and resolves the transparent case against the current
 * theme for text and icons.
 */
package nu.veldezo.event_core.data.model

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt

/** The colours a timeline header button can take. */
enum class HeaderButtonColor(@ColorInt private val argb: Int) {
    /**
     * As a background, TRANSPARENT is ARGB 0, so the button shows whatever lies behind it.
     */
    TRANSPARENT(Color.TRANSPARENT),
    WHITE(Color.WHITE),
    BLACK(Color.BLACK);

    companion object {
        /**
         * The colour for text and icons given as [color]; on a transparent button that is the
         * theme's primary text colour.
         */
        @ColorInt
        @JvmStatic
        fun textColor(context: Context, color: HeaderButtonColor): Int = when (color) {
            TRANSPARENT -> {
                // Resolves textColorPrimary from the context's theme; a theme lacking it yields
                // black.
                val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
                try {
                    attrs.getColor(0, Color.BLACK)
                } finally {
                    // Recycling in finally returns the TypedArray even if reading the colour
                    // throws.
                    attrs.recycle()
                }
            }
            else -> color.argb
        }

        /** The colour a button's background is tinted with. */
        @ColorInt
        @JvmStatic
        fun backgroundColor(color: HeaderButtonColor): Int = color.argb
    }
}
