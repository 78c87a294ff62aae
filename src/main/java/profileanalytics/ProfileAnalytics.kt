package profileanalytics

import analytics.AnalyticsTracker

/** Analytics of the profile screens. */
class ProfileAnalytics(@JvmField val tracker: AnalyticsTracker)
