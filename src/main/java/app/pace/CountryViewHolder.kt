/*
 * Handles the events filter's country row: openPicker shows every ISO country in a popup, and a
 * pick or a clear reports a Country or null to onCountrySelected.
 */
package app.pace

import android.view.Menu
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemEventFilterCountryBinding
import app.country.Country
import java.util.Locale
import options.CountryOption

/** The country row of the events filter: a field that opens a menu of all countries. */
class CountryViewHolder(
    @JvmField val binding: ItemEventFilterCountryBinding,
    private val onCountrySelected: (Country?) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /** Shows every ISO country by name, in name order, under the field; a pick selects it. */
    fun openPicker() {
        // The two-letter ISO codes are turned into Country values and ordered by their label, not
        // by code.
        val countries = Locale.getISOCountries().map { Country(it) }.sortedBy { it.label() }
        val popup = PopupMenu(binding.editText.context, binding.editText)
        // The menu item id is the index into countries, so a click maps straight back to a
        // Country. The order argument keeps the sorted order.
        countries.forEachIndexed { index, country ->
            popup.menu.add(Menu.NONE, index, index, country.label())
        }
        popup.setOnMenuItemClickListener { item ->
            onCountrySelected(countries[item.itemId])
            true
        }
        popup.show()
    }

    fun clear() {
        // Null means no country filter.
        onCountrySelected(null)
    }

    /** The country options of the row's option menu, in menu order. */
    @JvmField
    val paces = ArrayList<CountryOption>()

    /** Told about the option picked from the menu. */
    @JvmField
    var selectionListener: PaceSelectionListener = PaceSelectionListener { }

    fun interface PaceSelectionListener {
        fun onSelected(option: CountryOption)
    }
}
