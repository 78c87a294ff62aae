package nu.veldezo.event_core.data.model

/** What a button row of the settings screen does. */
enum class SettingsButtonAction {
    EDIT_PROFILE,
    APPEARANCE,
    FEATURES,
    UNITS,
    ABOUT,
    FEEDBACK,
    TERMS_OF_USE,
    PRIVACY_POLICY,
    LOG_IN,
    REGISTER,
    LOG_OUT,
    IMAGE,
}
