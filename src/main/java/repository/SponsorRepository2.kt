/*
 * Holds the sponsor API and its DAO; it declares no methods.
 */
package repository

import api.SponsorApi
import dao.SponsorDao2

class SponsorRepository2(
    private val sponsorApi: SponsorApi,
    private val sponsorDao2: SponsorDao2,
)
