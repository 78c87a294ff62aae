/*
 * Turns each settings button action into its effect on the settings fragment. Depending on the
 * action, that is a navigation to a sub-screen, a feedback or logout dialog, an external policy
 * page, or a login or registration activity started through the fragment's result launchers.
 * Fragment members such as navController, emailHelper, analytics and the launchers are read at the
 * moment an action arrives. Because requireContext and requireActivity throw when the fragment is
 * not attached, invoke must only be called while it is attached. Theme colors and URLs are read
 * from ThemeColors on each call.
 */
package settings

import android.content.Intent
import analytics.AnalyticsEvent
import analytics.AnalyticsParams
import app.dialogs.DialogClickDispatcher
import com.mylaps.eventapp.millenniumrunning.R
import registration.Customization
import registration.UrlOverrides
import app.listeners.AlertDialogBuilder
import extensions.openUrl
import feedback.BugReportClickListener
import listeners.SuggestionClickListener
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.feature.settings.SettingsFragment
import nu.veldezo.sportid.login.LoginActivity
import nu.veldezo.sportid.register.RegisterActivity
import config.ThemeColors

class SettingsButtonActionHandler(private val fragment: SettingsFragment) : (SettingsButtonAction) -> Unit {
    override fun invoke(action: SettingsButtonAction) {
        // Actions without a branch, such as IMAGE, fall to else and do nothing.
        when (action) {
            // Each navigate call uses an action ID that must be valid from the current
            // destination, so the settings fragment must be the current destination when these
            // run.
            SettingsButtonAction.EDIT_PROFILE -> fragment.navController.navigate(
                R.id.action_settingsFragment_to_settingsEditProfileFragment,
            )

            SettingsButtonAction.APPEARANCE -> fragment.navController.navigate(
                R.id.action_settingsFragment_to_settingsAppearanceFragment,
            )

            SettingsButtonAction.FEATURES -> fragment.navController.navigate(
                R.id.action_settingsFragment_to_settingsFeaturesFragment,
            )

            SettingsButtonAction.UNITS -> fragment.navController.navigate(
                R.id.action_settingsFragment_to_settingsUnitsFragment,
            )

            SettingsButtonAction.ABOUT -> fragment.navController.navigate(
                R.id.action_settingsFragment_to_aboutBottomSheetFragment,
            )

            SettingsButtonAction.FEEDBACK -> {
                // The helper, context and profile are captured when the dialog is built, so the
                // profile is the user value at click time and does not follow later changes.
                val emailHelper = fragment.emailHelper
                val context = fragment.requireContext()
                val profile = fragment.mainViewModel.user.value
                AlertDialogBuilder(context).apply {
                    setPrimaryAction(R.string.feedback_report_bug, BugReportClickListener(emailHelper, context, profile))
                    setSecondaryAction(R.string.feedback_suggestion, SuggestionClickListener(emailHelper, 2, context))
                    setNegativeButton(R.string.general_cancel)
                    show()
                }
            }

            SettingsButtonAction.TERMS_OF_USE -> {
                // The click is tracked before the URL is opened, so the event is recorded even if
                // opening the page fails.
                fragment.analytics.tracker.track(
                    AnalyticsEvent("settings_click_terms_of_use", AnalyticsParams.Click())
                )
                fragment.openUrl(ThemeColors.termsUrl)
            }

            SettingsButtonAction.PRIVACY_POLICY -> {
                fragment.analytics.tracker.track(
                    AnalyticsEvent("settings_click_privacy_policy", AnalyticsParams.Click())
                )
                fragment.openUrl(ThemeColors.privacyUrl)
            }

            // Launched through the fragment's loginLauncher so that the result returns to the
            // callback registered with it.
            SettingsButtonAction.LOG_IN -> fragment.loginLauncher.launch(
                Intent(
                    fragment.requireActivity(),
                    LoginActivity::class.java,
                ).apply {
                    // The customization carries the theme's primary color and the bounce enter and
                    // exit animations as an int array.
                    putExtra(
                        "extra_customization",
                        Customization(
                            primaryColor = ThemeColors.primaryColor,
                            loginTransition = intArrayOf(
                                R.anim.activity_bounce_enter,
                                R.anim.activity_bounce_exit,
                            ),
                        ),
                    )
                }
            )

            SettingsButtonAction.REGISTER -> fragment.registerLauncher.launch(
                Intent(
                    fragment.requireActivity(),
                    RegisterActivity::class.java
                ).apply {
                    putExtra("extra_uses_poe_editor", true)
                    // True only when an event is loaded and its hideNationality is true; a null
                    // event gives false.
                    putExtra("extra_hide_nationality", ThemeColors.event.value?.hideNationality == true)
                    putExtra(
                        "extra_customization",
                        Customization(
                            primaryColor = ThemeColors.primaryColor,
                            loginTransition = intArrayOf(
                                R.anim.activity_bounce_enter,
                                R.anim.activity_bounce_exit,
                            ),
                        ),
                    )
                    // Registration links point to the same terms and privacy URLs that the
                    // TERMS_OF_USE and PRIVACY_POLICY buttons open.
                    putExtra(
                        "extra_url_overrides",
                        UrlOverrides(
                            termsUrl = ThemeColors.termsUrl,
                            privacyPolicyUrl = ThemeColors.privacyUrl,
                        ),
                    )
                })

            // Logout needs confirmation: the yes button goes through DialogClickDispatcher with
            // the fragment, while no is given no listener here.
            SettingsButtonAction.LOG_OUT -> AlertDialogBuilder(fragment.requireContext()).apply {
                setTitle(R.string.profile_logout_dialog_title)
                setMessage(R.string.profile_logout_dialog_message)
                setPositiveButton(R.string.general_yes, DialogClickDispatcher(3, fragment))
                setNegativeButton(R.string.general_no)
                show()
            }

            else -> Unit
        }
    }
}
