package app.timeline

import analytics.AnalyticsTracker

/** The timeline screen's analytics. */
class ColumnCalendarHeader(@JvmField val tracker: AnalyticsTracker)
