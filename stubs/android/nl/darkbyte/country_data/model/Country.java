/*
 * Stand-in for the country-data library (not served here): a country by its ISO 3166 alpha-2 code.
 */
package nl.darkbyte.country_data.model;

import java.util.Locale;

public final class Country {
    public final String code;

    public Country(String code) {
        this.code = code.toUpperCase(Locale.ROOT);
    }

    /** The country's name in the device language. */
    public String getName() {
        return new Locale("", code).getDisplayCountry();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Country && ((Country) other).code.equals(code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }
}
