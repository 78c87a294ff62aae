/*
 * Switches for app features, all checked against one static enabled set, which is a public var and
 * can be replaced.
 */
package nu.veldezo.event_core.global

/** Parts of the app an event can switch on. */
enum class Feature {
    GPS_TRACKING, LIVE_TRACKING, PROFILE, UNKNOWN;

    /**
     * UNKNOWN is outside the default set, so it reports disabled unless enabled is replaced.
     */
    fun isEnabled(): Boolean = this in enabled

    /** Runs [block] only while this feature is switched on. */
    fun applyIfEnabled(block: () -> Unit) {
        if (isEnabled()) block()
    }

    companion object {
        /** The features this app's event has switched on. */
        @JvmStatic
        var enabled: Set<Feature> = setOf(GPS_TRACKING, LIVE_TRACKING, PROFILE)
    }
}
