package api

/** Retrofit endpoints of the timeline part of the event API. */
interface TimelineApi
