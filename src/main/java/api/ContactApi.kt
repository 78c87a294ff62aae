package api

/** Retrofit endpoints of the contact part of the event API. */
interface ContactApi
