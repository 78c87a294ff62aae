package app.timetable

import analytics.AnalyticsTracker

/** The timetable screen's analytics. */
class TimetableAnalytics(@JvmField val tracker: AnalyticsTracker)
