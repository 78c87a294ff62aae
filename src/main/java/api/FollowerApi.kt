package api

/** Retrofit endpoints of the follower part of the event API. */
interface FollowerApi
