package api

/** Retrofit endpoints of the sponsor part of the event API. */
interface SponsorApi
