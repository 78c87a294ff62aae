/*
 * Holds the sponsor DAO; it declares no methods of its own.
 */
package repository

import dao.SponsorDao

class SponsorRepository(
    private val sponsorDao: SponsorDao,
)
