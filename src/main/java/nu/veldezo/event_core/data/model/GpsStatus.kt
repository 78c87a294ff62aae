/*
 * Pairs each GPS state with a colour and an icon resource; all three use the same icon and differ
 * only in colour.
 */
package nu.veldezo.event_core.data.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.mylaps.eventapp.millenniumrunning.R

/** Whether a participant's phone is sending GPS positions, with the colour and icon that show it. */
enum class GpsStatus(@ColorRes val colorRes: Int, @DrawableRes val iconRes: Int) {
    /** No GPS session: nothing is shown. */
    Unavailable(R.color.gps_status_unavailable, R.drawable.ic_gps_status),

    /** Positions arrived within the last [LIVE_WINDOW_SECONDS]. */
    Live(R.color.gps_status_live, R.drawable.ic_gps_status),

    /** A session exists, but no recent position. */
    Stale(R.color.gps_status_stale, R.drawable.ic_gps_status);

    companion object {
        /**
         * Participant.gpsStatus counts a position as live up to and including 60 seconds old; at
         * 61 seconds it is Stale.
         */
        const val LIVE_WINDOW_SECONDS = 60L

        /** No GPS session, under the name the participant-detail sheet uses. */
        val Disabled: GpsStatus
            get() = Unavailable
    }
}
