/*
 * Drives the settings screen under Robolectric through MainActivity, with its edit-profile,
 * appearance, units, about, pin code, feedback and registration flows, against a fresh stub server
 * per test. Each test opens settings from the bottom navigation, optionally after logging in, and
 * finds rows by their shown text. It then asserts both what the views show and what the server's
 * state map holds afterwards. waitFor advances the main looper in 100 ms steps between short real
 * sleeps until a condition holds. The tall screen qualifier lets the whole list be laid out, so
 * lookups by text also reach the lowest rows.
 */
package nu.veldezo.event_core.feature.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ActivityScenario
import app.prefs.AppPreferences
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.mylaps.eventapp.millenniumrunning.R
import java.time.Duration
import nu.veldezo.event_core.data.model.AppAppearance
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceViewModel
import nu.veldezo.sportid.data.model.AuthToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import nu.veldezo.eventapp.backgroundOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** The settings and edit-profile screens, reached from the bottom navigation; a tall screen shows the whole list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class SettingsTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        server.pointAppHere()
    }

    @After
    fun stop() {
        // The default night mode is process-wide and static, and the appearance test changes it,
        // so it is reset here to keep it out of later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        stopKoin()
        server.stop()
    }

    /**
     * The profile is read from the server state on every access, so waits see updates the server
     * makes while they loop.
     */
    @Suppress("UNCHECKED_CAST")
    private val profile get() = server.state["profile"] as Map<String, Any?>

    @Suppress("UNCHECKED_CAST")
    private val eventSettings get() = profile["eventSettings"] as Map<String, Any?>

    /** Opens the settings from the bottom navigation, logged in as the seed's account or not. */
    private fun settings(loggedIn: Boolean, block: (MainActivity) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                if (loggedIn) logIn()
                activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.settingsFragment
                block(activity)
            }
        }
    }

    /** Logs in as the seed's account and keeps the token, as the login screen does. */
    private fun logIn() = AuthToken().apply { accessToken = server.logIn() }.store()

    /**
     * Collects the view and every descendant in pre-order into one list; callers filter it
     * themselves.
     */
    private fun texts(view: View, into: MutableList<View> = mutableListOf()): List<View> {
        into += view
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /** Runs the main looper (and the server's replies) until [condition] holds. */
    private fun waitFor(condition: () -> Boolean) {
        // Each round moves the looper clock 100 ms, then sleeps 30 ms of real time so the server's
        // threads can answer. After 300 rounds, which is 30 s of looper time, the final assertion
        // fails with its message.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(30)
        }
        assertTrue("condition not met", condition())
    }

    /**
     * Only shown TextViews whose text is exactly equal count, and the first one in tree order
     * wins. Buttons are TextViews too, so a button's label can match as well.
     */
    private fun MainActivity.view(text: String): View? =
        texts(window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /**
     * The row is taken to be the direct parent of its title view, and the test clicks that parent.
     */
    private fun MainActivity.row(text: String): View = view(text)!!.parent as View

    /** The buttons shown, each checked to draw its text in another colour than what it stands on; their texts. */
    private fun MainActivity.readableButtons(): List<String> = texts(window.decorView).filterIsInstance<Button>().filter { it.isShown }
        .onEach { assertNotEquals("${it.text} unreadable", backgroundOf(it), it.currentTextColor) }.map { it.text.toString() }

    /**
     * Without a login the profile section offers only account creation and login, and the
     * account-bound rows are absent.
     */
    @Test
    fun withoutLoginTheProfileSectionOffersRegisterAndLogIn() = settings(loggedIn = false) { activity ->
        waitFor { activity.view("About") != null }
        // The wait for the last row means the list is bound before these lookups run.
        listOf("Create an account", "Log in", "Preferences", "Appearance", "Units", "Notifications", "General updates",
            "Live tracking updates", "Privacy", "Privacy policy", "About this app", "Feedback", "Terms of use", "About")
            .forEach { assertTrue(it, activity.view(it) != null) }
        listOf("Edit profile", "Log out", "Newsletter", "Private account").forEach { assertNull(it, activity.view(it)) }
    }

    /**
     * Switch changes must reach the server and show again after a fresh launch.
     */
    @Test
    fun loggedInTheSwitchesAreSavedAndShownAgain() {
        settings(loggedIn = true) { activity ->
            waitFor { activity.view("Log out") != null }
            assertTrue(activity.view("Edit profile") != null)
            // Newsletter goes from off to on and General updates from on to off, as the wait below
            // expects.
            for (title in listOf("Newsletter", "General updates")) {
                activity.row(title).findViewById<SwitchMaterial>(R.id.toggle).performClick()
            }
            waitFor { eventSettings["newsletter"] == true && eventSettings["generalUpdates"] == false }
        }
        // A second launch loads the profile again, so the switches show the server's saved values,
        // not leftover view state.
        settings(loggedIn = true) { activity ->
            waitFor { activity.view("Newsletter") != null }
            assertTrue(activity.row("Newsletter").findViewById<SwitchMaterial>(R.id.toggle).isChecked)
            assertFalse(activity.row("General updates").findViewById<SwitchMaterial>(R.id.toggle).isChecked)
        }
    }

    /**
     * Turning the private account switch on opens the pin code screen, and that screen's action
     * makes the profile private.
     */
    @Test
    fun turningThePrivateAccountOnGoesToThePinCodeWhichMakesItPrivate() = settings(loggedIn = true) { activity ->
        waitFor { activity.view("Private account") != null }
        activity.row("Private account").findViewById<SwitchMaterial>(R.id.toggle).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.settingsPinCodeFragment }
        // The pin code screen's action button is what makes the profile private on the server.
        activity.findViewById<Button>(R.id.actionButton).performClick()
        waitFor { profile["isPrivate"] == true }
        // The pin code field ends up showing the profile's registered name.
        waitFor { activity.findViewById<TextView>(R.id.pinCode).text.toString() == profile["registeredName"] }
    }

    /**
     * Logging out must first be confirmed in a dialog.
     */
    @Test
    fun logOutAfterAConfirmEndsTheSession() = settings(loggedIn = true) { activity ->
        waitFor { activity.view("Log out") != null }
        activity.row("Log out").performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The Log in row coming back shows that the list was rebuilt for the logged-out state.
        waitFor { activity.view("Log in") != null }
        // The token is removed both from local storage and from the server's token map.
        assertNull(AuthToken.stored())
        @Suppress("UNCHECKED_CAST")
        assertTrue((server.state["tokens"] as Map<String, Any?>).isEmpty())
    }

    /**
     * Choosing Dark must both store the setting and switch the night mode.
     */
    @Test
    fun appearanceIsStoredAndApplied() = settings(loggedIn = false) { activity ->
        waitFor { activity.view("Appearance") != null }
        activity.row("Appearance").performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.settingsAppearanceFragment }
        activity.findViewById<Button>(R.id.appearance).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // DARK is picked by its index in AppAppearance.entries, so the dialog must list the modes
        // in entry order.
        shadowOf(dialog.listView).performItemClick(AppAppearance.entries.indexOf(AppAppearance.DARK))
        shadowOf(Looper.getMainLooper()).idle()
        // A missing key returns -2, which is not MODE_NIGHT_YES, so this passes only when the
        // setting was actually written.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppPreferences.defaultPreferences.getInt("dark_mode_setting", -2))
        // The chosen mode is also applied as AppCompat's default night mode, not just stored.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun appearanceModesMapToTheirStoredSetting() {
        // Every mode maps to its own setting and back. An unknown setting such as 12345 falls back
        // to SYSTEM.
        AppAppearance.entries.forEach { assertEquals(it, SettingsAppearanceViewModel.fromSetting(it.setting)) }
        assertEquals(AppAppearance.SYSTEM, SettingsAppearanceViewModel.fromSetting(12345))
    }

    /**
     * The name must not be empty; a valid name is saved to the server.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun editProfileNameValidatesThenSaves() = settings(loggedIn = true) { activity ->
        waitFor { activity.view("Edit profile") != null }
        activity.row("Edit profile").performClick()
        // A height above zero means the edit-profile screen has been laid out, not just created.
        waitFor { activity.findViewById<View?>(R.id.editName)?.height ?: 0 > 0 }
        // These are the buttons of the edit-profile screen, in tree order, each with readable
        // text.
        assertEquals(listOf("Name", "E-mail", "Password", "Gender", "Date of birth", "Country", "Role", "Start number"), activity.readableButtons())
        activity.findViewById<Button>(R.id.editName).performClick()
        // The first name field is filled in from the seeded profile asynchronously, so the test
        // waits for it.
        waitFor { activity.findViewById<EditText?>(R.id.firstNameInput)?.text.toString() == "Anna" }
        val first = activity.findViewById<EditText>(R.id.firstNameInput)
        first.setText("")
        activity.findViewById<Button>(R.id.saveButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // An empty first name fails local validation: the field shows the required error.
        assertEquals(activity.getString(R.string.register_first_name_error_required), first.error.toString())
        first.setText("Annie")
        activity.findViewById<Button>(R.id.saveButton).performClick()
        // After a successful save the app returns to the edit-profile screen, and the server's
        // profile carries the new first name.
        waitFor { activity.navController.currentDestination?.id == R.id.settingsEditProfileFragment }
        assertEquals("Annie", profile["firstName"])
    }

    /**
     * The e-mail and password screens check input locally, then show the server's refusal of a
     * wrong current password.
     */
    @Test
    fun editProfileEmailAndPasswordValidateAndShowTheServersRefusal() = settings(loggedIn = true) { activity ->
        waitFor { activity.view("Edit profile") != null }
        activity.row("Edit profile").performClick()
        waitFor { activity.findViewById<View?>(R.id.editEmail) != null }
        activity.findViewById<Button>(R.id.editEmail).performClick()
        waitFor { activity.findViewById<EditText?>(R.id.emailInput)?.text.toString() == "anna@example.invalid" }
        val email = activity.findViewById<EditText>(R.id.emailInput)
        email.setText("not-an-address")
        activity.findViewById<Button>(R.id.saveButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // An address without the right form is refused locally with the invalid error.
        assertEquals(activity.getString(R.string.register_email_error_invalid), email.error.toString())
        // Going back returns to the edit-profile screen, where the password button is waited for.
        activity.findViewById<View>(R.id.back).performClick()
        waitFor { activity.findViewById<View?>(R.id.editPassword) != null }
        activity.findViewById<Button>(R.id.editPassword).performClick()
        waitFor { activity.findViewById<View?>(R.id.newPasswordInput) != null }
        val current = activity.findViewById<EditText>(R.id.currentPasswordInput)
        val new = activity.findViewById<EditText>(R.id.newPasswordInput)
        current.setText("wrong12")
        new.setText("short")
        activity.findViewById<Button>(R.id.saveButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A five-character new password fails the minimum of six characters before anything is
        // sent.
        assertEquals(activity.getString(R.string.change_password_new_error_min_6_chars), new.error.toString())
        new.setText("longer1")
        activity.findViewById<Button>(R.id.saveButton).performClick()
        // A seven-character new password passes the local check. The server then refuses the wrong
        // current password, and the error shows on the current password field.
        waitFor { current.error?.toString() == activity.getString(R.string.change_password_current_error_wrong) }
        current.setText("secret1")
        activity.findViewById<Button>(R.id.saveButton).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.settingsEditProfileFragment }
        @Suppress("UNCHECKED_CAST")
        assertEquals("longer1", ((server.state["accounts"] as List<Map<String, Any?>>)[0])["password"])
    }

    /**
     * A start number can be connected, refusals are shown, and the number can be disconnected
     * again.
     */
    @Test
    fun editProfileStartNumberConnectsShowsRefusalsAndDisconnects() = settings(loggedIn = true) { activity ->
        waitFor { activity.view("Edit profile") != null }
        activity.row("Edit profile").performClick()
        waitFor { activity.findViewById<View?>(R.id.editStartNumber) != null }
        activity.findViewById<Button>(R.id.editStartNumber).performClick()
        val title = { activity.findViewById<TextView?>(R.id.title)?.text.toString() }
        // The account starts already connected to start number 1001, so the screen opens with the
        // connected title.
        waitFor { title() == activity.getString(R.string.profile_setup_start_number_connected_title) }
        val input = activity.findViewById<EditText>(R.id.input)
        assertEquals("1001", input.text.toString())
        // Number 1002 belongs to someone else and 12ab is not a number; each gives its own title.
        for ((number, expected) in listOf("1002" to R.string.profile_setup_start_number_already_claimed_title,
                "12ab" to R.string.profile_setup_start_number_invalid_title)) {
            input.setText(number)
            activity.findViewById<Button>(R.id.connectButton).performClick()
            waitFor { title() == activity.getString(expected) }
        }
        input.setText("2001")
        activity.findViewById<Button>(R.id.connectButton).performClick()
        // Number 2001 links participant 103 on the server, and the screen shows the connected
        // title again.
        waitFor { profile["participantId"] == 103L && title() == activity.getString(R.string.profile_setup_start_number_connected_title) }
        // Pressing the button again in the connected state leaves the screen.
        activity.findViewById<Button>(R.id.connectButton).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.settingsEditProfileFragment }
        activity.findViewById<Button>(R.id.editStartNumber).performClick()
        waitFor { activity.findViewById<View?>(R.id.disconnectButton)?.isShown == true }
        activity.findViewById<Button>(R.id.disconnectButton).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // After the disconnect is confirmed, the screen shows the unlinked title and the profile
        // no longer has a participant id.
        waitFor { title() == activity.getString(R.string.profile_start_number_unlinked_title) }
        assertNull(profile["participantId"])
    }

    /**
     * Feedback composes an e-mail, and the links open in a browser and are logged to analytics.
     */
    @Test
    fun feedbackWritesAnEmailAndTheLinksOpenWithAnalytics() = settings(loggedIn = false) { activity ->
        waitFor { activity.view("Feedback") != null }
        activity.row("Feedback").performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The started intent is a chooser that wraps the real mail intent in EXTRA_INTENT.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals(android.content.Intent.ACTION_SENDTO, mail.action)
        assertEquals(activity.getString(R.string.feedback_report_bug), mail.getStringExtra(android.content.Intent.EXTRA_SUBJECT))
        activity.row("Terms of use").performClick()
        assertEquals("https://example.invalid/terms", shadowOf(activity).nextStartedActivity.dataString)
        activity.row("Privacy policy").performClick()
        assertEquals("https://example.invalid/privacy", shadowOf(activity).nextStartedActivity.dataString)
        // Only the first word of each log message is kept, which is the event name.
        val logged = org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.substringBefore(' ') }
        assertTrue(logged.containsAll(listOf("settings_click_terms_of_use", "settings_click_privacy_policy")))
    }

    /**
     * Units and the About sheet.
     */
    @Test
    fun unitsAndTheAboutSheet() = settings(loggedIn = false) { activity ->
        waitFor { activity.view("Units") != null }
        activity.row("Units").performClick()
        waitFor { activity.findViewById<View?>(R.id.unitImperial) != null }
        activity.findViewById<View>(R.id.unitImperial).performClick()
        // Choosing imperial is stored as soon as it is tapped, without any separate save.
        assertEquals(app.prefs.DistanceUnit.IMPERIAL, AppPreferences.getUnit())
        activity.findViewById<View>(R.id.back).performClick()
        waitFor { activity.view("About") != null }
        activity.row("About").performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.aboutBottomSheetFragment }
        // Exactly one About sheet must be among the nav host's child fragments.
        val sheet = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<nu.veldezo.event_core.feature.about.AboutBottomSheetFragment>().single()
        val text = sheet.requireView().findViewById<TextView>(R.id.aboutText).text as android.text.Spanned
        // The about text holds exactly one link.
        assertEquals("https://example.invalid/support", text.getSpans(0, text.length, android.text.style.URLSpan::class.java).single().url)
    }

    /**
     * A registration started from settings goes on to e-mail validation.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRegistrationFromSettingsGoesOnToEmailValidation() = settings(loggedIn = false) { activity ->
        waitFor { activity.view("Create an account") != null }
        activity.row("Create an account").performClick()
        // The register screen is started for a result. Feeding back RESULT_OK with the e-mail
        // extra stands in for a completed registration.
        val register = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(register, android.app.Activity.RESULT_OK, android.content.Intent().putExtra("extra_email", "bert@example.invalid"))
        waitFor { activity.navController.currentDestination?.id == R.id.emailValidationFragment }
        // The returned e-mail is passed on as the e-mail validation screen's argument.
        assertEquals("bert@example.invalid", activity.navController.currentBackStackEntry!!.arguments!!.getString("email"))
        waitFor { activity.findViewById<View?>(R.id.resend_button)?.height ?: 0 > 0 }
        assertEquals(listOf("Back", "I opened the link", "Send the link again"), activity.readableButtons())
    }

    /**
     * Gender, date of birth, country and role each require a value, then save to the server.
     */
    @Test
    fun editProfileGenderDateOfBirthCountryAndRoleRequireAValueThenSave() = settings(loggedIn = true) { activity ->
        waitFor { activity.view("Edit profile") != null }
        activity.row("Edit profile").performClick()
        waitFor { activity.findViewById<View?>(R.id.editGender) != null }
        // The primary navigation fragment is the edit screen currently shown.
        val screen = { activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!! }
        /** Opens an edit screen, empties its value, checks the required error, then saves [fill]'s value. */
        fun check(button: Int, empty: () -> Unit, error: () -> CharSequence?, required: Int, fill: () -> Unit, saved: () -> Boolean) {
            activity.findViewById<Button>(button).performClick()
            waitFor { activity.findViewById<View?>(R.id.saveButton) != null }
            // Running the looper lets the screen fill in its current value before the test clears
            // it.
            shadowOf(Looper.getMainLooper()).idle()
            empty()
            activity.findViewById<Button>(R.id.saveButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(activity.getString(required), error().toString())
            fill()
            activity.findViewById<Button>(R.id.saveButton).performClick()
            // The check passes only once the server holds the value and the app is back on the
            // edit-profile screen.
            waitFor { saved() && activity.navController.currentDestination?.id == R.id.settingsEditProfileFragment }
        }
        val genderScreen = { screen() as nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment }
        // Gender is cleared and set through the screen's view model. The error is read from the
        // input's inner edit text.
        check(R.id.editGender, { genderScreen().viewModel.gender.value = null }, { genderScreen().binding.genderInput.editText.error },
            R.string.settings_edit_profile_gender_required, { genderScreen().viewModel.gender.value = nu.veldezo.shared.data.model.Gender.MALE },
            { profile["gender"] == "MALE" })
        val dateScreen = { screen() as nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment }
        // The month passed to onDateSet counts from zero, so 1990, 2, 5 is saved as 1990-03-05.
        check(R.id.editDateOfBirth, { dateScreen().viewModel.dateOfBirth.value = null }, { activity.findViewById<EditText>(R.id.dateOfBirthInput).error },
            R.string.register_date_of_birth_error_required, { dateScreen().onDateSet(null, 1990, 2, 5) }, { profile["birthDate"] == "1990-03-05" })
        val countryScreen = { screen() as nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment }
        // The country is chosen from the screen's own options by the label NL.
        check(R.id.editCountry, { countryScreen().viewModel.country.value = null }, { activity.findViewById<EditText>(R.id.countryInput).error },
            R.string.settings_edit_profile_country_required, { countryScreen().viewModel.country.value = countryScreen().options.first { it.label == "NL" } },
            { profile["country"] == "NL" })
        // The role error shows on the participant choice. Clicking the supporter choice stores
        // SUPPORTER under eventSettings.
        check(R.id.editRole, { (screen() as nu.veldezo.event_core.feature.settings.editprofile.role.SettingsEditProfileRoleFragment).viewModel.role.value = null }, { activity.findViewById<TextView>(R.id.roleParticipant).error },
            R.string.settings_edit_profile_role_required, { activity.findViewById<View>(R.id.roleSupporter).performClick() },
            { (profile["eventSettings"] as Map<*, *>)["role"] == "SUPPORTER" })
    }
}
