/*
 * Shows the timeline's mixed list, typed as Any, in one RecyclerView. getItemViewType maps each
 * item to a code. onCreateViewHolder builds the holder for that code with a TimelineCallbacks
 * callback that reads currentList back through this adapter. onBindViewHolder then fills the
 * holder, picking its branch by holder class. Every tap ends in one of the four constructor
 * lambdas. Inner horizontal lists keep their scroll in scrollStates: onViewRecycled saves it and
 * the next bind at that position restores it. Because states are keyed by position and not by
 * item, inserting or removing rows above moves a saved state onto a different list.
 */
package app.timeline

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.GeneralUpdateBinding
import app.binding.HeaderBinding
import app.binding.ParticipantFinishedBinding
import app.binding.ParticipantStartedBinding
import app.binding.RecyclerBinding
import app.binding.SelfieBinding
import app.binding.UpdatesEmptyBinding
import app.feature.FeatureGate
import app.listeners.Unbindable
import app.placeholder.EmptyActionViewHolder
import app.theme.ThemeColors
import app.ui.DateFormatter
import app.ui.ViewUtils
import coil.load
import com.mylaps.eventapp.millenniumrunning.R
import feature.timeline.viewholder.FeaturedViewHolder
import feature.timeline.viewholder.FullWidthSponsorViewHolder
import feature.timeline.viewholder.HorizontalSponsorListViewHolder
import feature.timeline.viewholder.ImageClickViewHolder
import feature.timeline.viewholder.ImageProgressViewHolder
import feature.timeline.viewholder.ImageViewHolder
import feature.timeline.viewholder.LiveTrackingViewHolder
import feature.timeline.viewholder.ProfileStateUpdater
import feature.timeline.viewholder.LayoutManagerProvider
import feature.timeline.viewholder.ShortcutListViewHolder
import feature.timeline.viewholder.SponsorClickHandler
import feature.timeline.viewholder.TextViewHolder
import feature.timeline.viewholder.UpdatesEmptyViewHolder
import kotlin.math.max
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.feature.timeline.UpdateHeaderType
import nu.veldezo.event_core.global.Feature

/**
 * The lambdas are public because the callbacks reach them through this adapter. onEmptyAction may
 * be null, and every call site uses ?.invoke, so a null value makes both the empty-row button and
 * the placeholder bind do nothing.
 */
class TimelineUpdatesAdapter(
    val onClick: (Any) -> Unit,
    val onParticipantClick: (ListUpdate.ParticipantStarted) -> Unit,
    val onShowAll: () -> Unit,
    val onEmptyAction: (() -> Unit)?
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Horizontal list scroll states, keyed by adapter position. They are saved in onViewRecycled
     * and restored on the next bind at that position.
     */
    val scrollStates = SparseArray<Parcelable?>()

    /**
     * Every code returned here must match a case in onCreateViewHolder. Codes -3, -5 and 0 have no
     * case of their own and fall through to EmptyActionViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        // Checks run top to bottom and the first match wins. Examples: the string "updates_empty"
        // gives -4 and any other string gives -5. A list starting with a ListShortcut gives -2,
        // while an empty list gives -3 because firstOrNull is null. Sponsors with 3 items give
        // -1836117863 and with 1 item give -6. An unlisted type gives 0. Only the first element of
        // a list is checked.
        return when (val it = getItem(position)) {
            is UpdateHeaderType -> -1
            is String -> when (it) {
                "updates_empty" -> -4
                else -> -5
            }
            is List<*> -> when (it.firstOrNull()) {
                is ListShortcut -> -2
                else -> -3
            }
            is ListUpdate.Featured -> -290659282
            is ListUpdate.General -> -80148248
            is ListUpdate.ParticipantStarted -> -1451494539
            is ListUpdate.ParticipantFinished -> 257846270
            // More than one sponsor or partner is shown as a horizontal list
            is ListUpdate.Sponsors -> when {
                // A single sponsor becomes a full-width card (-6), and so does an empty list.
                it.items.size > 1 -> -1836117863
                else -> -6
            }
            is ListUpdate.Partners -> when {
                // The same split for partners: more than one gives a horizontal list, otherwise a
                // single card (-7).
                it.items.size > 1 -> 1189002411
                else -> -7
            }
            is ListUpdate.Selfie -> -906020504
            else -> 0
        }
    }

    /**
     * Each branch casts the item to the type implied by this position's view type.
     * getItemViewType, onCreateViewHolder and these branches must therefore change together; an
     * item that reaches the wrong branch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem reads the list last committed by submitList, so a list still being diffed is not
        // visible here yet.
        val item = getItem(position)

        when (holder) {
            is TextViewHolder -> {
                // A bare as statement both checks the type and smart-casts item for the rest of
                // the branch, so no new variable is needed.
                item as UpdateHeaderType
                holder.binding.apply {
                    title.setText(item.titleRes)
                    action.apply {
                        isVisible = item.directions != null
                        // A null actionTextRes gives "" through orEmpty, so a reused header never
                        // keeps the previous header's action text.
                        text = item.actionTextRes?.let { root.context.getString(it) }.orEmpty()
                    }
                }
            }

            is ShortcutListViewHolder -> {
                // The cast is unchecked. Only lists whose first element is a ListShortcut get this
                // view type.
                @Suppress("UNCHECKED_CAST")
                item as List<ListShortcut>

                // Restore scroll position if needed
                scrollStates[position]?.let { holder.layoutManager.onRestoreInstanceState(it) }

                // The inner adapter diffs the new list against the one the reused holder already
                // shows.
                holder.adapter.submitList(item)
            }

            is HorizontalSponsorListViewHolder -> {
                // Any item that is not a ListUpdate.SponsorItem binds as an empty list, and so
                // gets a spacing of 0 below.
                val items = when (item) {
                    is ListUpdate.SponsorItem -> item.items()
                    else -> emptyList()
                }

                // Restore scroll position if needed
                scrollStates[position]?.let { holder.layoutManager.onRestoreInstanceState(it) }

                // Calculate spacing
                val spacing =
                    holder.binding.recyclerView.resources.getDimensionPixelSize(R.dimen.spacing_general_small)
                // Total gap between items, e.g. 3 items with 8px spacing gives 2 * 8 = 16px. With
                // 0 or 1 items it is 0.
                holder.layoutManager.spacing = max(0, items.size - 1) * spacing

                // submitList diffs off the main thread and commits later. Meanwhile the layout
                // manager holds the restored scroll state until its next layout pass.
                holder.adapter.submitList(items)
            }

            is FullWidthSponsorViewHolder -> {
                // An empty sponsor or partner list also gets this holder (-6 or -7), and it
                // returns just below, before any view is changed.
                item as ListUpdate.SponsorItem
                // Only the first entry is shown. Lists with more than one item use the horizontal
                // list type.
                val sponsor = item.items().firstOrNull() ?: return

                // The click handler is rebuilt on every bind so it refers to this sponsor and not
                // to one from a recycled row.
                ViewUtils.bindClick(holder, SponsorClickHandler(holder, sponsor))
                // load is an ImageView extension, so icon is cast to ImageView. If the layout's
                // icon is some other view type, the cast throws here.
                holder.binding.apply {
                    (icon as android.widget.ImageView).load(sponsor.logo)
                    label.apply {
                        text = sponsor.name
                        // The label and the spacer both follow holder.showDivider and are set on
                        // every bind that gets this far, so a reused holder does not keep another
                        // row's visibility.
                        isVisible = holder.showDivider
                    }
                    spacer.isVisible = holder.showDivider
                }
            }

            is FeaturedViewHolder -> holder.bindFeatured(item as ListUpdate.Featured)

            is LiveTrackingViewHolder -> {
                // The cast relies on -1451494539 being the only code that builds a
                // LiveTrackingViewHolder.
                item as ListUpdate.ParticipantStarted
                // Clears whatever the reused holder was bound to before the new item is bound.
                holder.unbind()

                // Inside this block, progress reaches the ring through percent(), which clamps:
                // fraction 0.42 gives 42, and 1.3 gives 100.
                holder.binding.apply {
                    followButton.setProfileState(item.participant)
                    title.text = item.title

                    // Load participant image or display initials
                    val profileImage = item.participant.profile?.imageUrl
                    // load runs only for a non-null URL; the initials below cover the case where
                    // there is no URL.
                    profileImage?.let { image.load(it) }
                    initials.apply {
                        text = item.participant.initials()
                        // Initials take the place of the image only when there is no image URL.
                        isVisible = item.participant.profile?.imageUrl == null
                    }

                    // Load participant progress
                    item.participant.progress().let { participantProgress.setProgress(it.percent()) }

                    // Tint the live tracking button to match the theme
                    liveTrackingButton.apply {
                        // ColorStateList.valueOf gives one colour for every state, so the button's
                        // text and background look the same when pressed or disabled.
                        setTextColor(ColorStateList.valueOf(ThemeColors.accent()))
                        backgroundTintList = ColorStateList.valueOf(ThemeColors.accent())
                    }

                    time.text = DateFormatter.format(item.time, root.context)
                }
            }

            is ImageProgressViewHolder -> {
                // The cast relies on 257846270 being the only code that builds an
                // ImageProgressViewHolder.
                item as ListUpdate.ParticipantFinished
                // unbind runs before any new value is set, so whatever it clears cannot wipe this
                // item's data.
                holder.unbind()

                holder.binding.apply {
                    // A new ProfileStateUpdater is built for this item on every bind, so the gate
                    // is given this item and not one a reused holder showed earlier.
                    FeatureGate.bind(followButton, arrayOf(Feature.LIVE_TRACKING), true, ProfileStateUpdater(item))

                    item.participant.let { participant ->
                        initials.text = participant.initials()
                        title.text = item.title

                        // Load participant image or display initials
                        val profileImage = participant.profile?.imageUrl
                        profileImage?.let { image.load(it) }
                        initials.isVisible = profileImage == null

                        // Load participant progress
                        participant.progress().let { progress ->
                            participantProgress.setProgress(progress.percent())
                            // No unit is passed, so the distance uses the km resource: 21097.5 m
                            // with the default decimals gives "21.1". With no distance it falls
                            // back to the elapsed time, and with neither it gives "".
                            distance.text = progress.text(root.context)
                        }

                        duration.text = participant.durationText()
                    }

                    time.text = DateFormatter.format(item.time, root.context)
                }
            }

            is ImageViewHolder -> {
                item as ListUpdate.General
                holder.unbind()

                // The ConstraintSet is cloned from content on each bind, so it starts from the
                // layout the reused holder has now, and only the card's ratio changes.
                holder.binding.apply {
                    // Update the layout based on the image availability
                    val constraints = ConstraintSet().apply { clone(content) }
                    // Both branches set the ratio, image visibility and card height, because a
                    // recycled holder keeps the layout from its previous item.
                    item.image.let { imageUrl ->
                        when (imageUrl != null) {
                            true -> {
                                constraints.getConstraint(R.id.card).layout.dimensionRatio = "1:1"
                                // applyTo writes the set's sizes into the children's layout
                                // params, so the card height is set after it; a height set earlier
                                // would be overwritten.
                                constraints.applyTo(content)

                                image.visibility = View.VISIBLE
                                // A height of 0 lets the constraint set the size, so the 1:1 ratio
                                // gives a square card.
                                card.layoutParams.height = 0
                                image.load(imageUrl)
                            }

                            else -> {
                                // Replaces the "1:1" ratio that an image row may have left, since
                                // the cloned set copies the reused holder's current constraints.
                                constraints.getConstraint(R.id.card).layout.dimensionRatio = "0"
                                constraints.applyTo(content)

                                // GONE takes the image out of the layout, and WRAP_CONTENT below
                                // lets the card size itself to its text.
                                image.visibility = View.GONE
                                card.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                        }
                    }

                    // The tag is shown for sponsored updates and hidden otherwise, so the flag
                    // does not carry over between reused rows.
                    sponsoredTag.isVisible = item.sponsored
                    title.text = item.title
                    subtitle.text = item.subtitle
                    time.text = DateFormatter.format(item.time, root.context)
                }
            }

            is ImageClickViewHolder -> {
                // The cast relies on -906020504 being the only code that builds an
                // ImageClickViewHolder.
                item as ListUpdate.Selfie
                holder.unbind()

                holder.binding.apply {
                    image.load(item.image)

                    time.text = DateFormatter.format(item.time, root.context)

                    // The non-clickable branch clears the listener and the clickable flag, so a
                    // holder reused from a clickable selfie does not stay clickable.
                    if (item.clickable) {
                        // Setup click listener
                        ViewUtils.bindClick(holder, holder.onPositionClick)
                    } else {
                        // Remove click listener
                        root.setOnClickListener(null)
                        // Setting a listener to null does not reset clickability, so the flag is
                        // cleared separately.
                        root.isClickable = false
                    }
                }
            }

            is EmptyActionViewHolder -> onEmptyAction?.invoke()
        }
    }

    /**
     * Sponsors (-6) and partners (-7) share holder classes and differ only in fullWidth and their
     * callback. The same holds for the list codes -1836117863 and 1189002411.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        -1 -> TextViewHolder(
            HeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            HeaderCallback(this)
        )

        -2 -> ShortcutListViewHolder(
            RecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            ShortcutListCallback(this)
        )

        -4 -> UpdatesEmptyViewHolder(
            UpdatesEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            EmptyCallback(this)
        )

        -6 -> FullWidthSponsorViewHolder.Factory.create(
            parent,
            fullWidth = true,
            SponsorItemCallback(this)
        )

        -7 -> FullWidthSponsorViewHolder.Factory.create(
            parent,
            fullWidth = false,
            PartnerItemCallback(this)
        )

        -290659282 -> FeaturedViewHolder.Factory.create(
            parent,
            FeaturedCallback(this)
        )

        -1451494539 -> LiveTrackingViewHolder(
            ParticipantStartedBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            StartedCallback(this),
            StartedLiveCallback(this)
        )

        // The finished row gets one callback for the whole row, while the started row above also
        // gets StartedLiveCallback for its live-tracking button.
        257846270 -> ImageProgressViewHolder(
            ParticipantFinishedBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            FinishedCallback(this)
        )

        -80148248 -> ImageViewHolder(
            GeneralUpdateBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            GeneralCallback(this)
        )

        -1836117863 -> HorizontalSponsorListViewHolder.Factory.create(
            parent,
            fullWidth = true,
            SponsorListCallback(this)
        )

        // onClick receives a Sponsor from either list's callback, so the Sponsor itself is the
        // only thing that tells a partner from a sponsor.
        1189002411 -> HorizontalSponsorListViewHolder.Factory.create(
            parent,
            fullWidth = false,
            PartnerListCallback(this)
        )

        -906020504 -> ImageClickViewHolder(
            SelfieBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            SelfieCallback(this)
        )

        else -> EmptyActionViewHolder.Factory.create(parent)
    }

    /**
     * The scroll state is stored under the holder's adapter position so the next bind at that
     * position can restore it.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only the first matching branch runs, so a holder that is both a LayoutManagerProvider and
        // Unbindable only has its scroll state saved.
        when (holder) {
            is LayoutManagerProvider -> scrollStates.put(
                holder.adapterPosition,
                holder.layoutManager.onSaveInstanceState()
            )

            is Unbindable -> holder.unbind()
        }
    }

    /**
     * diffCallback lives in the companion because it is passed to the ListAdapter constructor,
     * which runs before any instance member exists. One callback serves every adapter.
     */
    companion object {
        /**
         * AsyncListDiffer calls this on a background thread, so it must read only the two items it
         * is given.
         */
        val diffCallback = object : DiffUtil.ItemCallback<Any>() {

            // Items are typed as Any, so == relies on each model's own equals.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

            // Any other pair of the same class counts as the same item, so areContentsTheSame and
            // equals decide whether the row is rebound.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
                // Two strings are never the same item, so string rows are always removed and
                // reinserted rather than updated in place.
                oldItem is String && newItem is String -> false
                else -> oldItem::class.java == newItem::class.java
            }
        }
    }
}
