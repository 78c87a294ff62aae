package app.timeline

import analytics.AnalyticsTracker

/** The timeline screen's event-switch analytics. */
class TimelineTracker(@JvmField val analytics: AnalyticsTracker)
