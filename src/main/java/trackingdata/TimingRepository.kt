package trackingdata

import javax.inject.Inject

/** The timing results GPS tracking produces. The GPS tracking view model takes it; nothing reads it. */
class TimingRepository @Inject constructor()
