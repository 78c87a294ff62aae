/*
 * Helpers with no state: one styles a string as a span, the other flattens a map into a string
 * Bundle.
 */
package app.ext

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan

/** Small helpers for menus and analytics. */
object Extensions {

    /** [text] in the app's body text appearance, for popup-menu items. */
    @JvmStatic
    fun styleText(context: Context, text: String): CharSequence = SpannableString(text).apply {
        // The span covers the whole text, from 0 to length.
        setSpan(TextAppearanceSpan(context, android.R.style.TextAppearance_Material_Body1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** The map's entries as a Bundle of strings. */
    @JvmStatic
    fun toBundle(map: Map<String, Any?>): Bundle = Bundle().apply {
        // Every value is stored as a string: 3 becomes "3", and null is stored as a null string.
        map.forEach { (key, value) -> putString(key, value?.toString()) }
    }
}
