/*
 * Holds a race row binding, wires its optional click handler through bindClick and tints the
 * selection icon with the accent color once, at creation.
 */
package app.race

import androidx.recyclerview.widget.RecyclerView
import app.binding.SettingsSwitchBinding
import app.theme.ThemeColors
import app.ui.bindClick

class RaceViewHolder constructor(
    val binding: SettingsSwitchBinding,
    clickHandler: ((Int) -> Unit)?,
) : RecyclerView.ViewHolder(binding.constraintRoot) {

    init {
        bindClick(clickHandler = clickHandler)
        binding.icon.imageTintList = ThemeColors.accentTintList()
    }
}
