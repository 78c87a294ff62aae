package api

/** Retrofit endpoints of the participant part of the event API. */
interface ParticipantApi
