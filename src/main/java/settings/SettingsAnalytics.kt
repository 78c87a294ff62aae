package settings

import analytics.AnalyticsTracker

/** Analytics of the settings screen: its clicks go to tracker. */
class SettingsAnalytics(val tracker: AnalyticsTracker)
