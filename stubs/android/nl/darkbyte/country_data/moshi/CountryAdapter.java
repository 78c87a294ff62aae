/*
 * Stand-in for the country-data library's Moshi adapter (not served here): a country is written
 * as its alpha-2 code.
 */
package nl.darkbyte.country_data.moshi;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import nl.darkbyte.country_data.model.Country;

public final class CountryAdapter {
    @ToJson
    public String toJson(Country country) {
        return country.code;
    }

    @FromJson
    public Country fromJson(String code) {
        return new Country(code);
    }
}
