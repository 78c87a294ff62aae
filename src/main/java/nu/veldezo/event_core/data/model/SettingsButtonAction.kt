/*
 * Pairs each settings button action with the string resource of its row title. Constants are told
 * apart by identity, so two of them may share a title and still stay distinct.
 */
package nu.veldezo.event_core.data.model

import androidx.annotation.StringRes
import com.mylaps.eventapp.millenniumrunning.R

/** What a button row of the settings screen does, and the row's title. */
enum class SettingsButtonAction(@StringRes val title: Int) {
    EDIT_PROFILE(R.string.settings_edit_profile),
    APPEARANCE(R.string.settings_appearance_title),
    FEATURES(R.string.settings_features),
    UNITS(R.string.settings_units),
    ABOUT(R.string.settings_about),
    FEEDBACK(R.string.settings_feedback),
    TERMS_OF_USE(R.string.settings_terms_of_use),
    PRIVACY_POLICY(R.string.settings_privacy_policy),
    LOG_IN(R.string.settings_log_in),
    REGISTER(R.string.settings_register),
    LOG_OUT(R.string.settings_log_out),
    IMAGE(R.string.settings_edit_profile),
}
