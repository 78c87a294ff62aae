package nu.veldezo.event_core.data.model

/** The role a profile takes at the event. Callers switch on the ordinal: keep this order. */
enum class ProfileRole { PARTICIPANT, SUPPORTER, VOLUNTEER }
