/*
 * Builds the settings screen's list of rows from the signed-in profile and the stored settings of
 * the selected event, and saves switch changes. Two MediatorLiveData sources feed combineLatest,
 * which is mapped into an ordered list of SettingsItem sections and then passed through debounce
 * in viewModelScope. The save helpers, reload, logout and refresh all write profileLiveData
 * directly, so each of them rebuilds the list through the same path. These writes use LiveData
 * setValue, so the suspend functions must be called on the main thread.
 */
package nu.veldezo.event_core.feature.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.mylaps.eventapp.millenniumrunning.R
import config.ThemeColors
import development.DevelopmentFlags
import events.EventChannel
import livedata.LiveDataCombiners
import nu.veldezo.event_core.data.model.OnboardingPart
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.event_core.global.Feature
import repository.ProfileRepository
import repository.SettingsRepository
import app.network.ApiResult
import settings.LiveTrackingItems
import settings.SettingsAnalytics
import settingsdata.SettingsItem
import settingsdata.SettingsState
import extensions.debounce
import app.network.errorOrNull

class SettingsViewModel(
    private val profileRepository: ProfileRepository,
    private val settingsRepository: SettingsRepository,
    val analytics: SettingsAnalytics,
) : BaseViewModel() {

    // Profile
    private val profileLiveData = MediatorLiveData<Profile>().apply {
        // A MediatorLiveData rather than the repository's LiveData is used so this class can also
        // set the value itself, which is how save, reload and logout override what the repository
        // last emitted.
        addSource(profileRepository.profileLiveData) { value = it }
    }

    // Settings
    private val settingsLiveData = MediatorLiveData<SettingsState>().apply {
        // The event id is read once, when the view model is created, so a later change to
        // ThemeColors.selectedEventId does not switch the observed settings.
        addSource(settingsRepository.settingsDao.observeEventSettings(ThemeColors.selectedEventId)) { value = it }
    }

    val uiState = LiveDataCombiners.combineLatest(profileLiveData, settingsLiveData)
        .map { pair ->

            val profile = pair.first
            // Either side of the pair may be null and is checked below. The event settings come
            // from the profile first, so a profile whose eventSettings is null still falls back to
            // the stored settings.
            val settings = pair.second

            // Without a profile, settings or login there is nothing to show
            if (profile == null && settings == null && ThemeColors.showLogin.not()) {
                // The list is empty only when all three are missing; with showLogin true the
                // sections are built even with no data.
                return@map emptyList<SettingsItem>()
            }

            // A profile has settings already,
            // if there is no profile then we try to use the current settings
            val eventSettings = profile?.eventSettings ?: settings?.eventSettings

            // Build settings
            val settingsItems = mutableListOf<SettingsItem>().apply {

                // Profile
                addAll(
                    if (Feature.PROFILE.isEnabled().not()) {
                        // With the profile feature off, no account rows are shown at all.
                        emptyList()
                    } else if (profile == null) {
                        // Signed out: offer register and log in.
                        listOf(
                            SettingsItem.ButtonItem(
                                iconRes = R.drawable.ic_profile,
                                action = SettingsButtonAction.REGISTER
                            ),
                            SettingsItem.ButtonItem(
                                iconRes = R.drawable.ic_login,
                                action = SettingsButtonAction.LOG_IN
                            ),
                        )
                    } else {
                        // Signed in: offer edit profile and log out.
                        listOf(
                            SettingsItem.ButtonItem(
                                iconRes = R.drawable.ic_profile,
                                action = SettingsButtonAction.EDIT_PROFILE
                            ),
                            SettingsItem.ButtonItem(
                                iconRes = R.drawable.ic_logout,
                                action = SettingsButtonAction.LOG_OUT
                            ),
                        )
                    }
                )

                // Preferences
                addAll(
                    listOf(
                        SettingsItem.HeaderItem(R.string.settings_preferences),
                        SettingsItem.ButtonItem(
                            iconRes = R.drawable.ic_phone,
                            action = SettingsButtonAction.APPEARANCE
                        ),
                        SettingsItem.ButtonItem(
                            iconRes = R.drawable.ic_units,
                            action = SettingsButtonAction.UNITS
                        ),
                    )
                )

                // The newsletter switch reads the profile's own eventSettings, not the fallback
                // above, so a profile without event settings shows it unchecked (null == true is
                // false).
                if (ThemeColors.showLogin && profile != null) {
                    add(
                        SettingsItem.SwitchItem(
                            iconRes = R.drawable.ic_newsletter,
                            checked = profile.eventSettings?.newsletter == true,
                            action = SettingsSwitchAction.NEWSLETTER,
                        ),
                    )
                }
            }

            // Notifications and live tracking appear only when login is shown, and they use the
            // merged eventSettings, so they work without a profile too.
            if (ThemeColors.showLogin) {
                // The list being built is the apply receiver and is handed to LiveTrackingItems as
                // this, together with eventSettings.
                settingsItems.apply {
                    // Notifications
                    addAll(
                        listOf(
                            SettingsItem.HeaderItem(R.string.settings_notifications),
                            SettingsItem.NamedSwitchItem(
                                iconRes = R.drawable.ic_bell_padded,
                                name = "general",
                                checked = eventSettings?.generalUpdates == true,
                                action = SettingsSwitchAction.GENERAL_UPDATES,
                            ),
                        )
                    )

                    // Live tracking
                    Feature.LIVE_TRACKING.applyIfEnabled(LiveTrackingItems(this, eventSettings))
                }
            }

            // Privacy
            settingsItems.addAll(
                buildList {
                    add(SettingsItem.HeaderItem(nameRes = R.string.settings_privacy))
                    // The private-account switch needs a profile, because it reads
                    // profile.isPrivate. The privacy policy link below is always added.
                    if (profile != null) {
                        add(
                            SettingsItem.SwitchItem(
                                iconRes = R.drawable.ic_private_eye,
                                action = SettingsSwitchAction.PRIVATE_ACCOUNT,
                                checked = profile.isPrivate
                            )
                        )
                    }
                    add(
                        SettingsItem.ButtonItem(
                            iconRes = R.drawable.ic_information,
                            action = SettingsButtonAction.PRIVACY_POLICY
                        )
                    )
                }
            )

            // Development mode
            settingsItems.addAll(
                if (DevelopmentFlags.enabled) {
                    // The development section depends only on DevelopmentFlags.enabled, not on
                    // login or profile state.
                    listOf(
                        SettingsItem.HeaderItem(nameRes = R.string.settings_development),
                        SettingsItem.ButtonItem(
                            iconRes = R.drawable.ic_plus_small,
                            action = SettingsButtonAction.FEATURES
                        )
                    )
                } else {
                    emptyList()
                }
            )

            // About this app
            settingsItems.addAll(
                listOf(
                    SettingsItem.HeaderItem(nameRes = R.string.settings_about_this_app),
                    SettingsItem.ButtonItem(action = SettingsButtonAction.FEEDBACK),
                    SettingsItem.ButtonItem(action = SettingsButtonAction.TERMS_OF_USE),
                    SettingsItem.ButtonItem(action = SettingsButtonAction.ABOUT)
                )
            )

            // Debouncing with 200 ms lets bursts, such as refresh setting both sources one after
            // the other, settle before the screen gets a list.
            settingsItems
        }.debounce(viewModelScope, 200L)

    // Loading
    val loadingVisible = MutableLiveData<Boolean>()
    /**
     * loading exposes the same object that showLoading and hideLoading write.
     */
    override val loading: LiveData<Boolean> = loadingVisible

    private val onboardingEvents = EventChannel<OnboardingPart>()

    val onboarding: EventChannel<OnboardingPart> = onboardingEvents

    /**
     * Each update sends a map with a single key. The key strings must match the field names that
     * the repository sends on, and each call returns the updated Profile that save stores.
     */
    suspend fun updateNewsletter(checked: Boolean) = save { settingsRepository.updateEventSettings(mapOf("newsletter" to checked)) }

    suspend fun updateGeneralUpdates(checked: Boolean) = save { settingsRepository.updateEventSettings(mapOf("generalUpdates" to checked)) }

    suspend fun updateLiveTracking(checked: Boolean) = save { settingsRepository.updateEventSettings(mapOf("liveTrackingUpdates" to checked)) }

    /**
     * Privacy is a profile field, so it goes through profileRepository rather than the event
     * settings.
     */
    suspend fun updatePrivateAccount(private: Boolean) = save { profileRepository.updateProfile(mapOf("isPrivate" to private)) }

    /** Loads the profile again, as after a login. */
    suspend fun reload() {
        // This write bypasses save, so no loading flag is shown, and an exception from getProfile
        // reaches the caller.
        profileLiveData.value = profileRepository.getProfile()
    }

    /** Ends the session on the server (a failed call still logs out here). */
    suspend fun logout() {
        // Any failure of the server call is swallowed.
        runCatching { profileRepository.logout() }
        // Clearing the profile rebuilds the list with the signed-out rows, whatever the server
        // answered.
        profileLiveData.value = null
    }

    /** Saves a change on the server; the list follows the profile it answers, or shows the old state again when it fails. */
    private suspend fun save(change: suspend () -> Profile) {
        showLoading()
        // On failure the old profile is assigned again, which re-emits it and rebuilds the rows.
        // For example, a newsletter switch flipped on in the UI returns to unchecked if the call
        // throws.
        profileLiveData.value = runCatching { change() }.getOrElse { profileLiveData.value }
        // runCatching catches every exception from the change, so this line is reached on failure
        // too.
        hideLoading()
    }

    companion object {

        /**
         * A successful result re-emits both current values unchanged to force the list to be
         * rebuilt; an error result leaves everything as it is.
         */
        @JvmStatic
        fun SettingsViewModel.refresh(result: ApiResult<*>) {
            // Re-emit the current values when the refresh succeeded
            if (result.errorOrNull() == null) {
                profileLiveData.value = profileLiveData.value
                settingsLiveData.value = settingsLiveData.value
            }
        }

        /**
         * setValue must run on the main thread, which also holds for every caller of save.
         */
        @JvmStatic
        fun SettingsViewModel.showLoading() = loadingVisible.setValue(true)

        @JvmStatic
        fun SettingsViewModel.hideLoading() = loadingVisible.setValue(false)

    }
}
