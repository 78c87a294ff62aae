package api

/** Retrofit endpoints of the ranking part of the event API. */
interface RankingApi
