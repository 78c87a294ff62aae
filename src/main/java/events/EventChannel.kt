/*
 * Wraps each sent value in an Event, and consume hands it out once. An observer that re-attaches
 * and gets the latest Event again receives null from it and skips it.
 */
package events

import androidx.lifecycle.MediatorLiveData

/**
 * A stream of one-shot events, such as "show this message once". Each value sent is delivered to
 * an observer registered with [extensions.observeEvent] at most once, even when the observer is
 * re-attached (for example after a configuration change).
 */
class EventChannel<T> : MediatorLiveData<EventChannel.Event<T>>() {

    /** One event; [consume] hands its content out only the first time. */
    class Event<out T>(private val content: T) {
        /**
         * Shared by every observer of the channel, so the first to consume takes the content and
         * every later call returns null.
         */
        private var consumed = false

        fun consume(): T? {
            if (consumed) return null
            consumed = true
            return content
        }
    }

    /** Sends [value] to the observers; call on the main thread. */
    fun send(value: T) {
        setValue(Event(value))
    }
}
