package api

/** Retrofit endpoints of the selfie part of the event API. */
interface SelfieApi
