package store

import analytics.AnalyticsTracker

/** The event detail sheet's store-link analytics. */
class StoreLinkAnalytics(@JvmField val tracker: AnalyticsTracker)
