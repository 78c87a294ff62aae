/*
 * Sets and consumes a true flag on a Boolean LiveEvent.
 */
package extensions

import event.LiveEvent

/** Fires a [LiveEvent] that carries no information beyond having happened. */
fun LiveEvent<Boolean>.trigger() {
    value = true
}

/** Runs [observer] once each time the event fires, also when the owner observes again (a new view of a screen). */
fun LiveEvent<Boolean>.observeOnce(owner: androidx.lifecycle.LifecycleOwner, observer: androidx.lifecycle.Observer<in Boolean>) =
    observe(owner) {
        if (it == true) {
            // Resetting to null before the callback means a re-attached observer sees null rather
            // than true, so it does not run again for the same trigger.
            value = null
            observer.onChanged(it)
        }
    }
