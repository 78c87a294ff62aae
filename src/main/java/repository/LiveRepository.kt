/*
 * Holds the live DAO and defines no calls of its own.
 */
package repository

import dao.LiveDao

class LiveRepository(
    private val liveDao: LiveDao,
)
