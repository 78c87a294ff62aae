/*
 * Reads a colour from the current theme, following a theme attribute to its resource when needed,
 * and throws IllegalStateException when the theme lacks the attribute.
 */
package nu.veldezo.shared.util

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/** The colour the theme gives attribute [attr] (a colour, or a reference to a colour resource). */
@ColorInt
fun Context.resolveColorAttribute(@AttrRes attr: Int): Int {
    val value = TypedValue()
    check(theme.resolveAttribute(attr, value, true)) { "Theme has no attribute $attr" }
    // A nonzero resourceId means the attribute named a colour resource, possibly a selector, so
    // getColor reads it; otherwise data already holds the ARGB colour.
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}
