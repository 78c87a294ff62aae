package nu.veldezo.event_core.data.model

/** The kinds of settings rows; the settings adapter uses the ordinals as view types. */
enum class SettingsType { HEADER, BUTTON, SPACE, SWITCH_LOCAL, SWITCH_REMOTE, SWITCH_NOTIFICATION, IMAGE, VALUE_BUTTON }
