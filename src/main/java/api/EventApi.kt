package api

/** Retrofit endpoints of the event part of the event API. */
interface EventApi
