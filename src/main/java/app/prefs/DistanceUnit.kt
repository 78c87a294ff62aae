/*
 * Pairs each distance unit with its divisor from kilometres and its label resource. IMPERIAL's
 * factor is the number of kilometres in a mile.
 */
package app.prefs

import androidx.annotation.StringRes
import com.mylaps.eventapp.millenniumrunning.R

/** A unit distances are shown in: kilometres divided by paceFactor, labelled unitResId. */
enum class DistanceUnit(val paceFactor: Float, @StringRes val unitResId: Int) {
    METRIC(1f, R.string.unit_km),
    IMPERIAL(1.609344f, R.string.unit_mi),
}
