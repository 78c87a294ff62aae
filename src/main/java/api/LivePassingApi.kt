package api

/** Retrofit endpoints of the livepassing part of the event API. */
interface LivePassingApi
