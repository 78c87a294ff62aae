package extensions

import event.LiveEvent

/** Fires a [LiveEvent] that carries no information beyond having happened. */
fun LiveEvent<Boolean>.trigger() {
    value = true
}
