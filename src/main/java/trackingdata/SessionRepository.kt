package trackingdata

import javax.inject.Inject

/** The GPS tracking sessions. The GPS tracking view model takes it; nothing reads it. */
class SessionRepository @Inject constructor()
