package nu.veldezo.shared.analytics

/** Sport-ID's analytics settings. */
class Analytics {
    /** The services analytics events can go to. */
    enum class Provider { FIREBASE }
}
