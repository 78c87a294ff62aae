package config

/** The event the app currently shows. It is -1 until an event is opened. */
object EventConfig {

    @Volatile
    @JvmStatic
    var currentEventId: Long = -1L

    @JvmStatic
    fun eventId(): Long = currentEventId
}
