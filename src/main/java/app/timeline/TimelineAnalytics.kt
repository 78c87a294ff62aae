package app.timeline

import analytics.AnalyticsTracker

/** The timeline screen's analytics. */
class TimelineAnalytics(@JvmField val tracker: AnalyticsTracker)
