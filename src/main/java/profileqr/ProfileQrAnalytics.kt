package profileqr

import analytics.AnalyticsTracker

/** Analytics of the profile QR sheet. */
class ProfileQrAnalytics(@JvmField val tracker: AnalyticsTracker)
