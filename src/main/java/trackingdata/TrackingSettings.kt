package trackingdata

import javax.inject.Inject

/** Settings of the GPS tracking. The GPS tracking view model takes it; nothing reads it. */
class TrackingSettings @Inject constructor()
