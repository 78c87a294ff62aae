/*
 * Passes onFilterChanged a copy of the adapter's filter state with the chosen country, or null.
 */
package app.dialogs

import app.country.Country

class CountrySelected(private val adapter: EventFilterAdapter) : (Country?) -> Unit {
    override fun invoke(country: Country?) {
        adapter.filterState.copy(
                country = country
        ).also(adapter.onFilterChanged)
    }
}
