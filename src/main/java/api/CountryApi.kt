package api

/** Retrofit endpoints of the country part of the event API. */
interface CountryApi
