/*
 * Timing-loop kinds, each fixed to the icon that marks it.
 */
package nu.veldezo.event_core.data.model

/** The kind of a timing loop, with the icon that marks it on the map. */
enum class TimingLoopType(val icon: Icon) {
    SPLIT(Icon.SPLIT),
    FINISH(Icon.FINISH),
}
