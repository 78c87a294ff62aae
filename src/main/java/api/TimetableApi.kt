package api

/** Retrofit endpoints of the timetable part of the event API. */
interface TimetableApi
