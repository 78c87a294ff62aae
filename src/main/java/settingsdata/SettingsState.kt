package settingsdata

import nu.veldezo.event_core.data.model.EventSettings

/** The stored settings of one event, for the settings screen when there is no profile. */
data class SettingsState(
    val eventSettings: EventSettings?,
)
