package store

import analytics.AnalyticsTracker

/** The event detail sheet's store-link analytics. */
class StoreViewModel(@JvmField val tracker: AnalyticsTracker)
