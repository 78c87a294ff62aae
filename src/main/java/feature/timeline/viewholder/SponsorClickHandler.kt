/*
 * Adapts a position callback to a sponsor click: the position is ignored and the stored sponsor
 * goes to the owner's onSponsorClick.
 */
package feature.timeline.viewholder

import nu.veldezo.event_core.data.model.Sponsor

class SponsorClickHandler(
    private val owner: FullWidthSponsorViewHolder,
    private val sponsor: Sponsor
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        owner.onSponsorClick(sponsor)
    }
}
