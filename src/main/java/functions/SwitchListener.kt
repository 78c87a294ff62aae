/*
 * A fun interface that takes the button and its new checked state as one lambda.
 */
package functions

import android.widget.CompoundButton

/** A switch turned on or off. */
fun interface SwitchListener {
    fun invoke(button: CompoundButton, isChecked: Boolean)
}
