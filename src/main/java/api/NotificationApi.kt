package api

/** Retrofit endpoints of the notification part of the event API. */
interface NotificationApi
