package api

/** Retrofit endpoints of the settings part of the event API. */
interface SettingsApi
