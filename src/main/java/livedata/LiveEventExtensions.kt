/*
 * A static wrapper so Java code can call the Kotlin trigger extension.
 */
package livedata

import event.LiveEvent
import extensions.trigger

/** [trigger] for the Java callers. */
object LiveEventExtensions {
    @JvmStatic
    fun trigger(event: LiveEvent<Boolean>) = event.trigger()
}
