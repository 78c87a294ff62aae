package analytics

/** One analytics event: its [name] and its [params]. */
data class AnalyticsEvent(val name: String, val params: AnalyticsParams)
