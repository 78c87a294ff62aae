/*
 * Formats distances and times for display. The unit is read from AppPreferences on every call.
 */
package app.ui

import android.content.Context
import app.prefs.AppPreferences
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * A distance in metres in the unit chosen in Settings › Units, with one decimal and the unit ("42.2 km");
 * [trimTrailingZero] drops a decimal of zero ("10 km").
 */
fun formatDistance(distance: Double, context: Context, trimTrailingZero: Boolean = false): String {
    val unit = AppPreferences.getUnit()
    // Metres to kilometres, divided by the unit's paceFactor: 42195 m with a factor of 1 prints
    // "42.2".
    var number = String.format(Locale.getDefault(), "%.1f", distance / 1000 / unit.paceFactor)
    // dropLast(2) removes the separator and the zero, so "10.0" becomes "10".
    if (trimTrailingZero && number.endsWith("0")) number = number.dropLast(2)
    return number + " " + context.getString(unit.unitResId)
}

/** The time of day in the device's locale, short ("09:00"). */
fun ZonedDateTime.formatTime(): String = format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
