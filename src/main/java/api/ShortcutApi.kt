package api

/** Retrofit endpoints of the shortcut part of the event API. */
interface ShortcutApi
