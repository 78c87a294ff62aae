package app.storage

import nu.veldezo.sportid.data.db.SportIdDatabase

/** Sport-ID data kept on the device, in the Sport-ID database. */
class LocalStorage(private val database: SportIdDatabase)
