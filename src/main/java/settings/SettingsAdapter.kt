/*
 * Renders a list of settings items in a RecyclerView, picking one row layout per item by the
 * item's subclass. getItemViewType maps each item class to a SettingsType ordinal.
 * onCreateViewHolder turns that ordinal back into a holder with a binding built from the inflated
 * layout. onBindViewHolder hands each holder its item plus a flag about the row after it. Button
 * and image clicks reach onButtonClick through private methods here, while the switch and
 * value-button holders get click handler objects that receive this adapter. List updates go
 * through ListAdapter, so the companion's diff callback decides which rows are kept, changed or
 * replaced.
 */
package settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.binding.EventProfileBinding
import app.binding.ItemSettingsButtonBinding
import app.binding.ItemSettingsHeaderBinding
import app.binding.ItemSettingsSpaceBinding
import app.binding.SettingsSwitchBinding
import com.github.lzyzsd.circleprogress.DonutProgress
import com.mylaps.eventapp.millenniumrunning.R
import settingsdata.SettingsItem
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.event_core.data.model.SettingsType
import viewholders.ButtonViewHolder
import viewholders.HeaderViewHolder
import viewholders.ImageViewHolder
import viewholders.LocalSwitchViewHolder
import viewholders.NotificationSwitchViewHolder
import viewholders.RemoteSwitchViewHolder
import viewholders.SettingsViewHolder
import viewholders.SpaceViewHolder
import viewholders.ValueButtonViewHolder

class SettingsAdapter(
    val onButtonClick: (SettingsButtonAction) -> Unit,
    val onSwitchClick: (SettingsSwitchAction, Boolean) -> Unit,
) : ListAdapter<SettingsItem, SettingsViewHolder>(DIFF_CALLBACK) {

    /**
     * The ordinal chosen here must match a branch in onCreateViewHolder. An item of any other
     * subclass gets 0, which is the ordinal of the first SettingsType entry, and is then built by
     * whichever branch matches that ordinal.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is SettingsItem.HeaderItem -> SettingsType.HEADER.ordinal
        is SettingsItem.ButtonItem -> SettingsType.BUTTON.ordinal
        is SettingsItem.Space -> SettingsType.SPACE.ordinal
        is SettingsItem.SwitchLocal -> SettingsType.SWITCH_LOCAL.ordinal
        is SettingsItem.SwitchItem -> SettingsType.SWITCH_REMOTE.ordinal
        is SettingsItem.NamedSwitchItem -> SettingsType.SWITCH_NOTIFICATION.ordinal
        is SettingsItem.Image -> SettingsType.IMAGE.ordinal
        is SettingsItem.ValueButton -> SettingsType.VALUE_BUTTON.ordinal
        else -> 0
    }

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        // The second argument is true only when a next row exists and is neither a header nor a
        // space. For the last row, getOrNull gives null, so the flag is false; a button followed
        // by a header also gets false.
        holder.bind(getItem(position), currentList.getOrNull(position + 1).isNormalItem)
    }

    /**
     * SWITCH_REMOTE and any view type without its own branch fall to the final branch and get a
     * RemoteSwitchViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder = when (viewType) {
        SettingsType.HEADER.ordinal -> {
            // Rows are inflated with attachToRoot false because RecyclerView attaches them itself.
            // The null check turns a missing root into a NullPointerException labelled rootView.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_settings_header, parent, false)
                ?: throw NullPointerException("rootView")
            val title = view as TextView
            // The header layout's root is the TextView itself, so it fills both the root slot and
            // the title slot of the binding.
            HeaderViewHolder(ItemSettingsHeaderBinding(title, title))
        }

        SettingsType.SPACE.ordinal -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_settings_space, parent, false)
                ?: throw NullPointerException("rootView")
            SpaceViewHolder(ItemSettingsSpaceBinding(view))
        }

        SettingsType.BUTTON.ordinal -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_settings_button, parent, false)
            // Each required child is looked up by ID. If one is absent, missingView throws with
            // the resource name, so a layout mismatch fails when the row is created rather than
            // when it is bound.
            val arrow = ViewBindings.findChildViewById<ImageView>(view, R.id.arrow) ?: throw missingView(view, R.id.arrow)
            // The root is cast directly, so a different root type in the layout throws
            // ClassCastException.
            val layout = view as RelativeLayout
            val divider: View = ViewBindings.findChildViewById<View>(view, R.id.divider) ?: throw missingView(view, R.id.divider)
            val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon) ?: throw missingView(view, R.id.icon)
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: throw missingView(view, R.id.title)
            // The holder gets ::onClick, which maps a position back to that row's ButtonItem
            // action.
            ButtonViewHolder(
                ItemSettingsButtonBinding(layout, arrow, layout, divider, icon, title),
                ::onClick,
            )
        }

        // Local switches get no click handler object, unlike the remote and notification switches.
        SettingsType.SWITCH_LOCAL.ordinal -> LocalSwitchViewHolder(SettingsSwitchBinding.inflate(LayoutInflater.from(parent.context), parent))

        SettingsType.SWITCH_NOTIFICATION.ordinal -> NotificationSwitchViewHolder(
            SettingsSwitchBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            ), NotificationSwitchClickHandler(this)
        )

        SettingsType.IMAGE.ordinal -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_settings_image, parent, false)
            val background = ViewBindings.findChildViewById<ImageView>(view, R.id.background) ?: throw missingView(view, R.id.background)
            val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image) ?: throw missingView(view, R.id.image)
            val imageContainer = ViewBindings.findChildViewById<CardView>(view, R.id.imageContainer)
                ?: throw missingView(view, R.id.imageContainer)
            val initials = ViewBindings.findChildViewById<TextView>(view, R.id.initials) ?: throw missingView(view, R.id.initials)
            val progress = ViewBindings.findChildViewById<DonutProgress>(view, R.id.progress) ?: throw missingView(view, R.id.progress)
            // The root must be a ConstraintLayout, or this cast throws.
            val layout = view as ConstraintLayout
            ImageViewHolder(
                EventProfileBinding(layout, background, image, imageContainer, initials, progress, 3),
                ::onImageClick
            )
        }

        SettingsType.VALUE_BUTTON.ordinal -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_settings_value_button, parent, false)
            val arrow = ViewBindings.findChildViewById<ImageView>(view, R.id.arrow) ?: throw missingView(view, R.id.arrow)
            val layout = view as RelativeLayout
            val divider: View = ViewBindings.findChildViewById<View>(view, R.id.divider) ?: throw missingView(view, R.id.divider)
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: throw missingView(view, R.id.title)
            val value = ViewBindings.findChildViewById<TextView>(view, R.id.value) ?: throw missingView(view, R.id.value)
            // The value-button row reuses SettingsSwitchBinding, filled from the children found
            // above, with the root in two slots.
            ValueButtonViewHolder(
                SettingsSwitchBinding(layout, arrow, layout, divider, title, value, 5),
                ValueButtonClickHandler(this)
            )
        }

        else -> RemoteSwitchViewHolder(
            SettingsSwitchBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            ), RemoteSwitchClickHandler(this)
        )
    }

    /**
     * The position is ignored, so every image row reports the same IMAGE action.
     */
    private fun onImageClick(position: Int) {
        onButtonClick(SettingsButtonAction.IMAGE)
    }

    /**
     * The row at position must be a ButtonItem, or the cast throws ClassCastException, and the
     * position must still lie within the current list.
     */
    private fun onClick(position: Int) {
        val item = getItem(position) as SettingsItem.ButtonItem
        onButtonClick(item.action)
    }

    companion object {
        /**
         * Identity is judged by subclass alone. Any two items of the same class, such as two
         * ButtonItems with different actions, count as the same item, and areContentsTheSame then
         * uses equals to decide whether the row is rebound.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SettingsItem>() {
            override fun areItemsTheSame(oldItem: SettingsItem, newItem: SettingsItem) =
                oldItem.javaClass == newItem.javaClass

            override fun areContentsTheSame(oldItem: SettingsItem, newItem: SettingsItem) =
                oldItem == newItem
        }

        /**
         * Marks rows that count as ordinary entries; null, headers and spaces do not.
         */
        private val SettingsItem?.isNormalItem
            get() = this != null && this !is SettingsItem.HeaderItem && this !is SettingsItem.Space

        // Error for a required child view that is absent from an inflated layout
        private fun missingView(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
