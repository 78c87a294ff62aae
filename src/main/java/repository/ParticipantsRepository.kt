package repository

/** The live-tracking screens' name for the participant repository: one repository, two names. */
typealias ParticipantsRepository = ParticipantRepository
