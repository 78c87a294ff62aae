/*
 * Turns holder clicks into calls on TimelineUpdatesAdapter. Position callbacks read currentList
 * when tapped and cast the item to the type they expect. Value callbacks pass a tapped shortcut or
 * sponsor straight on. The subclasses add no behaviour; each gives one holder type its own named
 * callback.
 */
package app.timeline

import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.feature.timeline.UpdateHeaderType

/** A tap on the row at a position hands that row's item to the adapter's click. */
open class ItemCallback(private val adapter: TimelineUpdatesAdapter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // The list is read at tap time, so the item is the one shown now. A position outside the
        // list throws.
        adapter.onClick(adapter.currentList[position])
    }
}

class FeaturedCallback(adapter: TimelineUpdatesAdapter) : ItemCallback(adapter)
class StartedCallback(adapter: TimelineUpdatesAdapter) : ItemCallback(adapter)
class FinishedCallback(adapter: TimelineUpdatesAdapter) : ItemCallback(adapter)
class GeneralCallback(adapter: TimelineUpdatesAdapter) : ItemCallback(adapter)
class SelfieCallback(adapter: TimelineUpdatesAdapter) : ItemCallback(adapter)

/** The live-tracking button of a "participant started" row. */
class StartedLiveCallback(private val adapter: TimelineUpdatesAdapter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // The cast holds because only started rows are given this callback. Any other item here
        // would throw ClassCastException.
        adapter.onParticipantClick(adapter.currentList[position] as ListUpdate.ParticipantStarted)
    }
}

/** The "show all" of a section header; only headers with somewhere to go show it. */
class HeaderCallback(private val adapter: TimelineUpdatesAdapter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // A header without directions ignores the tap, which matches the bind that hides its
        // action.
        if ((adapter.currentList[position] as UpdateHeaderType).directions != null) adapter.onShowAll()
    }
}

/** A tapped shortcut, sponsor or partner goes to the adapter's click. */
open class ValueCallback<T : Any>(private val adapter: TimelineUpdatesAdapter) : (T) -> Unit {
    override fun invoke(value: T) {
        // onClick takes Any, so the type parameter only limits what the caller may pass in.
        adapter.onClick(value)
    }
}

class ShortcutListCallback(adapter: TimelineUpdatesAdapter) : ValueCallback<ListShortcut>(adapter)
class SponsorItemCallback(adapter: TimelineUpdatesAdapter) : ValueCallback<Sponsor>(adapter)
class PartnerItemCallback(adapter: TimelineUpdatesAdapter) : ValueCallback<Sponsor>(adapter)
class SponsorListCallback(adapter: TimelineUpdatesAdapter) : ValueCallback<Sponsor>(adapter)
class PartnerListCallback(adapter: TimelineUpdatesAdapter) : ValueCallback<Sponsor>(adapter)

/** The button of the "no updates yet" row. */
class EmptyCallback(private val adapter: TimelineUpdatesAdapter) : () -> Unit {
    override fun invoke() {
        // onEmptyAction is optional, and when none is set the button does nothing.
        adapter.onEmptyAction?.invoke()
    }
}
