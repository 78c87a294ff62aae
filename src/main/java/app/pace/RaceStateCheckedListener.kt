/*
 * Maps the finished-only switch to a race state filter value.
 */
package app.pace

import android.widget.CompoundButton
import nu.veldezo.event_core.data.model.RaceState

/** Switched on: only races that are over (RaceState.AFTER); off: no race state filter. */
class RaceStateCheckedListener(private val holder: RaceStateViewHolder) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Off gives null rather than an empty list, which means no race state filter.
        holder.onChange(if (isChecked) listOf(RaceState.AFTER) else null)
    }
}
