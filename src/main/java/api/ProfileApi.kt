package api

/** Retrofit endpoints of the profile part of the event API. */
interface ProfileApi
