/*
 * Navigation arguments read from a Bundle. A missing "raceId" key reads as 0, because
 * Bundle.getLong defaults to 0.
 */
package rankingfilter

import android.os.Bundle
import androidx.navigation.NavArgs

/** The ranking filter screen's arguments: the race ("raceId"). */
class RankingFilterArgs(@JvmField val raceId: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RankingFilterArgs(bundle.getLong("raceId"))
    }
}
