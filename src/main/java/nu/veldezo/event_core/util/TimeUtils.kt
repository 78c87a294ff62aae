package nu.veldezo.event_core.util

import java.time.ZonedDateTime

/** The current time in the device's zone. */
fun currentTime(): ZonedDateTime = ZonedDateTime.now()

/** Milliseconds since the epoch. */
fun ZonedDateTime.toEpochMillis(): Long = toInstant().toEpochMilli()
