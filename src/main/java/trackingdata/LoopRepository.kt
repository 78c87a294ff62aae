package trackingdata

import javax.inject.Inject

/** The timing loops the GPS tracking works with. The GPS tracking view model takes it; nothing reads it. */
class LoopRepository @Inject constructor()
