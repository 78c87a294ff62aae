package config

/** The app's fixed configuration as the event library reads it. */
interface ConfigBridge {
    /** The event this app is made for, or null for an app that lists many events. */
    fun getEventId(): Long?
}
