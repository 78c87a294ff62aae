/*
 * Binds the rows of the settings list, one holder class per kind of SettingsItem. Most holders
 * cast the item passed to bind to the one kind they show, so the caller must pass the matching
 * kind; the switch holder instead returns early on other kinds. Rows that can be clicked report
 * either their bindingAdapterPosition or a switch action with its new state through lambdas given
 * at construction, never the item itself.
 */
package viewholders

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.EventProfileBinding
import app.binding.ItemSettingsButtonBinding
import app.binding.ItemSettingsHeaderBinding
import app.binding.ItemSettingsSpaceBinding
import app.binding.SettingsSwitchBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import settingsdata.SettingsItem

/** A row of the settings list; [showDivider] draws the line to the next normal row. */
abstract class SettingsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: SettingsItem, showDivider: Boolean)
}

class HeaderViewHolder(private val binding: ItemSettingsHeaderBinding) : SettingsViewHolder(binding.root) {
    override fun bind(item: SettingsItem, showDivider: Boolean) {
        // The cast throws ClassCastException for any item that is not a HeaderItem.
        binding.title.setText((item as SettingsItem.HeaderItem).nameRes)
    }
}

class SpaceViewHolder(binding: ItemSettingsSpaceBinding) : SettingsViewHolder(binding.root) {
    /**
     * The space row has no data to bind.
     */
    override fun bind(item: SettingsItem, showDivider: Boolean) = Unit
}

/** A button row: its icon and the action's title; a click reports the row's position. */
class ButtonViewHolder(private val binding: ItemSettingsButtonBinding, onClick: (Int) -> Unit) : SettingsViewHolder(binding.root) {
    init {
        // Set once per holder, not per bind. The position is read at click time, so a recycled or
        // moved row reports where it is now; while the holder is detached from the adapter this is
        // RecyclerView.NO_POSITION.
        binding.root.setOnClickListener { onClick(bindingAdapterPosition) }
    }

    override fun bind(item: SettingsItem, showDivider: Boolean) {
        val button = item as SettingsItem.ButtonItem
        binding.title.setText(button.action.title)
        // With no icon the image view is hidden but keeps the image of an earlier bind, which
        // stays invisible.
        binding.icon.isVisible = button.iconRes != null
        button.iconRes?.let(binding.icon::setImageResource)
        // Every action except LOG_OUT shows the arrow.
        binding.arrow.isVisible = button.action != SettingsButtonAction.LOG_OUT
        binding.divider.isVisible = showDivider
    }
}

/** A switch row; a click by the user reports the action and the new state through [onToggle]. */
open class SwitchViewHolder(
    private val binding: SettingsSwitchBinding,
    private val onToggle: (SettingsSwitchAction, Boolean) -> Unit,
) : SettingsViewHolder(binding.root) {
    override fun bind(item: SettingsItem, showDivider: Boolean) {
        // Both switch kinds expose the same three values. Any other item leaves the row exactly as
        // it was last bound.
        val (icon, checked, action) = when (item) {
            is SettingsItem.SwitchItem -> Triple(item.iconRes, item.checked, item.action)
            is SettingsItem.NamedSwitchItem -> Triple(item.iconRes, item.checked, item.action)
            else -> return
        }
        val toggle = binding.toggle as SwitchMaterial
        binding.icon.setImageResource(icon)
        binding.title.setText(action.title)
        binding.divider.isVisible = showDivider
        // The listener is removed before isChecked is set, so rebinding a recycled row does not
        // call onToggle with this item's value or with the previous row's action.
        toggle.setOnCheckedChangeListener(null)
        toggle.isChecked = checked
        // The new listener captures this bind's action, so a later user click reports the item
        // bound now.
        toggle.setOnCheckedChangeListener { _, isChecked -> onToggle(action, isChecked) }
    }
}

/**
 * Toggles on this row are dropped by an empty lambda.
 */
class LocalSwitchViewHolder(binding: SettingsSwitchBinding) : SwitchViewHolder(binding, { _, _ -> })

class NotificationSwitchViewHolder(binding: SettingsSwitchBinding, onToggle: (SettingsSwitchAction, Boolean) -> Unit) :
    SwitchViewHolder(binding, onToggle)

class RemoteSwitchViewHolder(binding: SettingsSwitchBinding, onToggle: (SettingsSwitchAction, Boolean) -> Unit) :
    SwitchViewHolder(binding, onToggle)

/** The profile image row; a click reports the row's position. */
class ImageViewHolder(binding: EventProfileBinding, onClick: (Int) -> Unit) : SettingsViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener { onClick(bindingAdapterPosition) }
    }

    // The image row shows its layout as it is; only clicks are wired.
    override fun bind(item: SettingsItem, showDivider: Boolean) = Unit
}

/** A button row that shows a value. */
class ValueButtonViewHolder(private val binding: SettingsSwitchBinding, private val onClick: (SettingsButtonAction) -> Unit) :
    SettingsViewHolder(binding.root) {
    override fun bind(item: SettingsItem, showDivider: Boolean) {
        binding.divider.isVisible = showDivider
    }
}
