package config

/** The app's settings for the event it shows. */
object ThemeColors {

    /** The event the app currently shows (see EventConfig). */
    @JvmStatic
    val selectedEventId: Long
        get() = EventConfig.eventId()

    /** Whether the app offers signing in, and with it the account's settings and notifications. */
    @JvmStatic
    var showLogin: Boolean = true

    /** Whether the app has profiles: the profile setup pages and the profile screens. */
    @JvmStatic
    fun isProfileEnabled(): Boolean = true
}
