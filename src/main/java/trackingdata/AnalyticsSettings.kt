package trackingdata

import javax.inject.Inject

/** Settings of the GPS tracking's analytics. The GPS tracking view model takes it; nothing reads it. */
class AnalyticsSettings @Inject constructor()
