package api

/** Retrofit endpoints of the push token part of the event API. */
interface PushTokenApi
