/*
 * Keeps an in-memory count of event switches that only onEventSwitch can raise.
 */
package review

/** Counts event switches, one of the moments that count towards asking for a Play review. */
class ReviewStore {

    /** How many times the user switched to another event. */
    var eventSwitches: Int = 0
        /**
         * Each new instance starts at zero.
         */
        private set

    fun onEventSwitch() {
        eventSwitches++
    }
}
