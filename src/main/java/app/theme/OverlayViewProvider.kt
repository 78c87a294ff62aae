/*
 * Builds a new TextView on each call, showing the participant's overlayInfo in white, centred at
 * the bottom.
 */
package app.theme

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import nu.veldezo.event_core.data.model.Participant

/** The participant's overlay on a selfie: the server's overlay text, white at the bottom. */
object OverlayViewProvider {
    fun getOverlayView(context: Context, participant: Participant): View = TextView(context).apply {
        text = participant.overlayInfo
        setTextColor(Color.WHITE)
        // textSize is in scaled pixels, while setPadding below takes raw pixels.
        textSize = 48f
        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        setPadding(32, 32, 32, 64)
    }
}
