/*
 * A centred horizontal LinearLayout that owns a bold label and an optional icon view, and forwards
 * text, colour and image calls to them.
 */
package nu.veldezo.event_core.components

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import android.content.res.ColorStateList
import android.widget.ImageView

/** The app's button: a clickable row holding one centred label. */
class EventButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val label = TextView(context).apply {
        gravity = Gravity.CENTER
        // Reuses the label's current typeface, so only its style changes to bold.
        setTypeface(typeface, Typeface.BOLD)
    }

    init {
        gravity = Gravity.CENTER
        isClickable = true
        isFocusable = true
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setText(@StringRes resId: Int) {
        label.setText(resId)
    }

    fun setText(text: CharSequence?) {
        label.text = text
    }

    fun setTextColor(@ColorInt color: Int) {
        label.setTextColor(color)
    }

    /** The icon before the label; null shows none. */
    private val icon = ImageView(context).apply { visibility = GONE }

    fun setIcon(@DrawableRes resId: Int?) {
        // The icon view is added lazily, at index 0, on the first call, so it sits before the
        // label; later calls reuse the same view.
        if (icon.parent == null) addView(icon, 0, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Passing null hides the icon but keeps the view attached, along with its previous image.
        icon.visibility = if (resId == null) GONE else VISIBLE
        if (resId != null) icon.setImageResource(resId)
    }

    fun setIconTint(@ColorInt color: Int) {
        // The tint can be set before setIcon attaches the view, and it takes effect once the icon
        // is shown.
        icon.imageTintList = ColorStateList.valueOf(color)
    }
}
