package api

/** Retrofit endpoints of the pushtoken part of the event API. */
interface PushTokenApi
