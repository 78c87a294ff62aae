package app.races

/** The race-list item under the name the find-participants screen uses: one class, two names. */
typealias RaceListItem = models.RaceListItem
