/*
 * Works out display values for a participant's progress. percent() clamps fraction to 0..1 before
 * scaling it. text prefers distance over elapsed time, and formatDuration renders durations for
 * rows and rings.
 */
package app.stats

import android.content.Context
import com.mylaps.eventapp.millenniumrunning.R
import java.time.Duration
import java.util.Locale

/**
 * How far a participant has come: [fraction] of the race distance (0..1), with the distance
 * covered in metres and the time since the start where known. Its [text] is the distance in km
 * with [decimals] decimals, else the elapsed time.
 */
class ParticipantProgress(
    val fraction: Float,
    val distance: Double?,
    val elapsed: Duration?,
    val decimals: Int = 1,
) {
    /** Progress in percent, 0..100. */
    fun percent(): Float = fraction.coerceIn(0f, 1f) * 100f

    /** Progress in whole percent, 0..100. */
    fun percentage(): Int = percent().toInt()

    /** Same as [percent()], for the rings that tick each second. */
    val percent: Float get() = percent()

    /**
     * The distance covered ("12.3 km"), else the elapsed time ("1:02:03"), else "". [unit] is
     * the distance unit's label; null means kilometres.
     */
    fun text(context: Context, unit: String? = null): String {
        distance?.let {
            // Converts metres to kilometres using the locale's decimal separator: 12345.0 with
            // decimals 1 gives "12.3", or "12,3" in a locale that uses commas. Negative decimals
            // count as 0.
            val km = String.format(Locale.getDefault(), "%.${decimals.coerceAtLeast(0)}f", it / 1000.0)
            // The number is always metres / 1000. A non-null unit only replaces the label.
            return if (unit == null) context.getString(R.string.progress_distance_km, km) else "$km $unit"
        }
        return elapsed?.let { formatDuration(it) } ?: ""
    }

    companion object {
        /** "h:mm:ss", or "m:ss" below an hour; negative durations count as zero. */
        @JvmStatic
        fun formatDuration(duration: Duration): String {
            // Example: 3723 s gives h 1, m 2, s 3, so "1:02:03", and 125 s gives "2:05".
            // Locale.ROOT keeps the digits ASCII.
            val seconds = duration.seconds.coerceAtLeast(0)
            val h = seconds / 3600
            val m = (seconds % 3600) / 60
            val s = seconds % 60
            return if (h > 0) {
                String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s)
            } else {
                String.format(Locale.ROOT, "%d:%02d", m, s)
            }
        }
    }
}
