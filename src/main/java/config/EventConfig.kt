/*
 * Holds the id of the shown event in a volatile field, so threads read it without locking. The
 * colour comes from app.theme.ThemeColors, and currentEvent is the same LiveData object that
 * config.ThemeColors holds.
 */
package config

/** The event the app currently shows. It is -1 until an event is opened. */
object EventConfig {

    /**
     * Volatile, so a write on one thread is seen by readers on other threads.
     */
    @Volatile
    @JvmStatic
    var currentEventId: Long = -1L

    @JvmStatic
    fun eventId(): Long = currentEventId

    /** The event's primary colour (ARGB). */
    @JvmStatic
    fun primaryColor(): Int = app.theme.ThemeColors.primaryColor()

    /** The event the app shows, once loaded (the same as ThemeColors.event). */
    @JvmField
    val currentEvent = ThemeColors.event
}
