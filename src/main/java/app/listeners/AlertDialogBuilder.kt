/*
 * A Material dialog builder with shortcuts that return this type, so chained calls can keep using
 * the added methods.
 */
package app.listeners

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's dialogs, in its Material theme. */
open class AlertDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context) {

    /** Shows the drawable [iconId], tinted with [tint] unless it is null. */
    fun setIcon(@DrawableRes iconId: Int, @ColorInt tint: Int?): AlertDialogBuilder {
        // Mutating first gives this dialog its own drawable state, so the tint does not spread to
        // other users of the same resource.
        val icon = ContextCompat.getDrawable(context, iconId)?.mutate()
        if (icon != null && tint != null) icon.setTint(tint)
        // A null drawable is passed on as is, leaving the dialog without an icon.
        setIcon(icon)
        return this
    }

    /** A positive button that runs [onClick]; the dialog then closes. */
    fun setPositiveButton(@StringRes textId: Int, onClick: () -> Unit): AlertDialogBuilder {
        // The lambda is adapted to the framework's click listener. Its dialog and button arguments
        // are ignored.
        setPositiveButton(textId) { _, _ -> onClick() }
        return this
    }

    /** A negative button that only closes the dialog. */
    fun setNegativeButton(@StringRes textId: Int): AlertDialogBuilder {
        // With a null listener the button still closes the dialog, because the dialog dismisses
        // itself on button clicks.
        setNegativeButton(textId, null)
        return this
    }

    /** The dialog's main choice, as its positive button. */
    fun setPrimaryAction(@StringRes textId: Int, listener: DialogInterface.OnClickListener): AlertDialogBuilder {
        // Primary and secondary map onto the positive and neutral slots, so a dialog can also
        // carry a negative button.
        setPositiveButton(textId, listener)
        return this
    }

    /** The dialog's second choice, as its neutral button. */
    fun setSecondaryAction(@StringRes textId: Int, listener: DialogInterface.OnClickListener): AlertDialogBuilder {
        setNeutralButton(textId, listener)
        return this
    }
}
