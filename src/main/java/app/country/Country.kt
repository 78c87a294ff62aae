package app.country

import java.util.Locale

/** A country by its ISO 3166 alpha-2 code. */
data class Country(val code: String) {

    /** The country's name in the device language, e.g. "Netherlands" for NL. */
    fun label(): String = Locale("", code).displayCountry
}
