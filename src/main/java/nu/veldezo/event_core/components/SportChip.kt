/*
 * Shows a race's sport as a label by turning the enum constant's name into readable words.
 */
package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import nu.veldezo.event_core.data.model.Sport
import java.util.Locale

/** A small label naming a race's sport ("Running"). */
class SportChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextView(context, attrs) {

    fun setSport(sport: Sport) {
        // UNKNOWN becomes "unknown", then "Unknown"; underscores turn into spaces, so a two-word
        // constant reads as two words.
        text = sport.name.lowercase(Locale.ROOT).replace('_', ' ')
            .replaceFirstChar { it.titlecase(Locale.getDefault()) }
    }
}
