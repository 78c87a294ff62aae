/*
 * Models the timeline's item kinds as a sealed hierarchy, so a when over ListUpdate must cover
 * every subclass, and adding one forces each such when to handle it. Every item carries a posting
 * time. News items may point to an article by id, participant items carry the Participant, and
 * Sponsors and Partners share the SponsorItem list contract.
 */
package nu.veldezo.event_core.data.model

import app.state.ParticipantProfileState
import java.time.ZonedDateTime

/** One item of the event's timeline of updates; each has the [time] it was posted. */
sealed class ListUpdate {
    abstract val time: ZonedDateTime

    /** Items that hold a list of sponsors (shown as one card, or a row when there are several). */
    interface SponsorItem {
        val items: List<Sponsor>

        /**
         * Gives Java-style callers a method form of items; it returns the same list.
         */
        fun items(): List<Sponsor> = items
    }

    /** A highlighted news item. */
    data class Featured(
        val image: String?,
        val title: String?,
        val subtitle: String?,
        override val time: ZonedDateTime,
        val articleId: Long? = null,
    ) : ListUpdate()

    /** A plain news item, possibly paid for ([sponsored]). */
    data class General(
        val image: String?,
        val sponsored: Boolean,
        val title: String?,
        val subtitle: String?,
        override val time: ZonedDateTime,
        val articleId: Long? = null,
    ) : ListUpdate()

    /** A followed participant started. */
    data class ParticipantStarted(
        val participant: Participant,
        val title: String?,
        override val time: ZonedDateTime,
    ) : ListUpdate()

    /** A followed participant finished; [profileState] is what the follow button shows. */
    data class ParticipantFinished(
        val participant: Participant,
        val title: String?,
        override val time: ZonedDateTime,
        val profileState: ParticipantProfileState,
    ) : ListUpdate()

    /**
     * Sponsors and Partners hold the same data and differ only in type, which is what tells them
     * apart.
     */
    data class Sponsors(override val items: List<Sponsor>, override val time: ZonedDateTime) : ListUpdate(), SponsorItem

    data class Partners(override val items: List<Sponsor>, override val time: ZonedDateTime) : ListUpdate(), SponsorItem

    /** A selfie posted to the timeline; [clickable] when it opens in full. */
    data class Selfie(
        val image: String?,
        override val time: ZonedDateTime,
        val clickable: Boolean,
    ) : ListUpdate()
}
