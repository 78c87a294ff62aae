package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import nu.veldezo.shared.data.model.Gender

/**
 * The signed-in user's profile. [registeredName] is the four-digit pin code others enter to follow
 * a private profile; [participant] is the participant the profile claimed at this event.
 */
@JsonClass(generateAdapter = true)
data class Profile(
    val id: Long,
    val firstName: String? = null,
    val lastName: String? = null,
    val imageUrl: String? = null,
    val gender: Gender? = null,
    val email: String? = null,
    val birthDate: String? = null,
    val country: String? = null,
    val isPrivate: Boolean = false,
    val registeredName: String? = null,
    val participant: Participant? = null,
    val eventSettings: EventSettings? = null,
    @JvmField val favoritesCount: Int = 0,
    @JvmField val followersCount: Int = 0,
) {
    /** The profile picture, same as [imageUrl]. */
    val avatar: String? get() = imageUrl

    /** First and last name. */
    fun fullName(): String = listOfNotNull(firstName, lastName).joinToString(" ")

    /** Up to two capital letters: first letters of first and last name. */
    fun initials(): String = listOfNotNull(firstName, lastName)
        .mapNotNull { it.trim().firstOrNull()?.uppercaseChar() }
        .joinToString("")

    /** Private only while a pin code exists that lets others follow. */
    val isPrivateAdjusted: Boolean get() = isPrivate && registeredName != null

    /** A profile can be shared when it is public, or private with a pin code. */
    fun isShareable(): Boolean = !isPrivate || registeredName != null

    /** The profile picture's address, under the name the participant-detail sheet reads. */
    val avatarUrl: String?
        get() = imageUrl

    /** Whether the profile has claimed a participant at this event. */
    fun hasParticipant(): Boolean = participant != null

    /** Whether the profile takes part in the event as a participant. */
    fun isParticipant(): Boolean = eventSettings?.role == ProfileRole.PARTICIPANT
}
