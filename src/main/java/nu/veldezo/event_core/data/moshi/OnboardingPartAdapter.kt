/*
 * Moshi adapter that maps onboarding parts to 1-based numbers and back.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nu.veldezo.event_core.data.model.OnboardingPart

/** Onboarding parts by their number, 1 for the first. */
class OnboardingPartAdapter {
    @ToJson
    fun toJson(part: OnboardingPart): Int = part.ordinal + 1

    /**
     * Value 1 gives ordinal 0, and any value below 1 or above the entry count throws
     * IndexOutOfBoundsException.
     */
    @FromJson
    fun fromJson(value: Int): OnboardingPart = OnboardingPart.entries[value - 1]
}
