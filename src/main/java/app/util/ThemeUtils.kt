package app.util

import android.view.View
import androidx.annotation.AttrRes
import com.google.android.material.color.MaterialColors

/** Colours from the theme of a view's context. */
object ThemeUtils {
    @JvmStatic
    fun resolveColor(@AttrRes attr: Int, view: View): Int = MaterialColors.getColor(view, attr)
}

/** The colour the theme gives attr, in this view's context. */
fun View.resolveColor(@AttrRes attr: Int): Int = ThemeUtils.resolveColor(attr, this)
