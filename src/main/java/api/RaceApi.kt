package api

/** Retrofit endpoints of the race part of the event API. */
interface RaceApi
