/*
 * Holds the country API and defines no calls of its own.
 */
package repository

import api.CountryApi

class CountryRepository(
    private val countryApi: CountryApi,
)
