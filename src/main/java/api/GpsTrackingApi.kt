package api

/** Retrofit endpoints of the gpstracking part of the event API. */
interface GpsTrackingApi
