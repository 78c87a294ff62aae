/*
 * Turns the selected race into its name for the title, or an empty string when no race is loaded.
 */
package nu.veldezo.event_core.feature.tracking

import nu.veldezo.event_core.data.model.Race

/** The title shown for the selected race; empty while none is loaded. */
object RaceDetailsMapper : (Race?) -> String {
    override fun invoke(race: Race?): String = race?.name.orEmpty()
}
