/*
 * Carries the tracking map's race id to and from a navigation Bundle. fromBundle and toBundle use
 * the same raceId key, so a round trip keeps the value.
 */
package nu.veldezo.event_core.feature.tracking

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the tracking map: the race to show. A missing raceId means -1 (none given).
 */
class TrackingMapFragmentArgs(
    val raceId: Long = -1L,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Always written, so a -1 default also reaches the bundle and reads back as -1.
        result.putLong("raceId", raceId)
        return result
    }

    /**
     * Two args are equal exactly when their race ids are, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingMapFragmentArgs) return false
        return raceId == other.raceId
    }

    override fun hashCode(): Int = raceId.hashCode()

    override fun toString(): String = "TrackingMapFragmentArgs(raceId=$raceId)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackingMapFragmentArgs {
            bundle.classLoader = TrackingMapFragmentArgs::class.java.classLoader
            // containsKey tells an absent key apart from a stored 0, so only a missing key gives
            // -1.
            val raceId = if (bundle.containsKey("raceId")) bundle.getLong("raceId") else -1L
            return TrackingMapFragmentArgs(raceId)
        }
    }
}
