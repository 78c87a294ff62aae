/*
 * Tests the Sport-ID account screens as the settings tab starts them. startedFromSettings opens
 * settings in MainActivity, clicks a row and hands over the intent it started for a result, which
 * each test then launches itself with ActivityScenario. A result reaches the activity that asked
 * for it only when the test passes it on with Robolectric's receiveResult. The StubServer's state
 * map shows what reached the server, such as accounts and password resets, and a stored AuthToken
 * shows a login. waitFor polls a condition while idling the main looper and sleeping, so
 * background requests can complete.
 */
package nu.veldezo.sportid

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.millenniumrunning.R
import java.io.File
import java.time.Duration
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.shared.components.VeldezoInput
import nu.veldezo.sportid.data.model.AuthToken
import nu.veldezo.sportid.login.LoginActivity
import nu.veldezo.sportid.register.RegisterActivity
import nu.veldezo.sportid.register.VeldezoRegisterFragment
import nu.veldezo.sportid.successmodal.SuccessModalActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import registration.Customization
import registration.RegisterViewModel
import registration.UrlOverrides
import stubs.server.StubServer

/** The Sport-ID account screens, started as the settings start them, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class SportIdTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        server.pointAppHere()
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Suppress("UNCHECKED_CAST")
    private val accounts get() = server.state["accounts"] as List<Map<String, Any?>>

    private fun waitFor(condition: () -> Boolean) {
        // Runs up to 300 rounds of 100 ms of looper time plus a 30 ms real sleep, checking the
        // condition after each idle.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(30)
        }
        // After the last round the condition is checked once more, and a failure there fails the
        // test.
        assertTrue("condition not met", condition())
    }

    private fun views(view: View, into: MutableList<View> = mutableListOf()): List<View> {
        // A pre-order walk of the whole tree that includes hidden views; callers do the filtering.
        into += view
        if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i), into)
        return into
    }

    /**
     * Matches the exact full text, only among shown TextViews, and returns the first match in tree
     * order, or null.
     */
    private fun Activity.text(text: String): View? =
        views(window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /** Clicks the settings row [row] and answers the intent it starts (for a result). */
    private fun startedFromSettings(row: String, block: (MainActivity, Intent) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { main ->
                main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.settingsFragment
                // The settings rows load asynchronously. The click then goes to the text's parent,
                // the row, not to the TextView itself.
                waitFor { main.text(row) != null }
                (main.text(row)!!.parent as View).performClick()
                // nextStartedActivityForResult removes the intent from the queue. The block runs
                // inside onActivity, on the main thread.
                block(main, shadowOf(main).nextStartedActivityForResult.intent)
            }
        }
    }

    /**
     * Sets the field's inner EditText directly, without key events.
     */
    private fun type(input: VeldezoInput, text: String) = input.editText.setText(text)

    @Test
    fun logInFromSettingsKeepsTheTokenAndTheSettingsReload() = startedFromSettings("Log in") { main, intent ->
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // launchActivityForResult keeps the result, so it can be read after the activity finishes.
        ActivityScenario.launchActivityForResult<LoginActivity>(intent).use { login ->
            login.onActivity { activity ->
                type(activity.findViewById(R.id.email), "anna@example.invalid")
                type(activity.findViewById(R.id.password), "wrong")
                activity.findViewById<View>(R.id.loginButton).performClick()
                // A wrong password leaves the screen open and shows the wrong-credentials error
                // text.
                waitFor { activity.findViewById<TextView>(R.id.error).text.toString() == activity.getString(R.string.login_error_wrong_credentials) }
                type(activity.findViewById(R.id.password), "secret1")
                activity.findViewById<View>(R.id.loginButton).performClick()
                // The correct password finishes the activity with RESULT_OK.
                waitFor { activity.isFinishing }
            }
            assertEquals(Activity.RESULT_OK, login.result.resultCode)
        }
        // The login stored a token that AuthToken.stored can read back.
        assertNotNull(AuthToken.stored())
        // The result is handed to MainActivity by hand. The Log out row appears once settings have
        // reloaded.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null)
        waitFor { main.text("Log out") != null }
    }

    @Test
    fun forgotPasswordRequestsAResetAndTheSuccessModalClosesByItself() = startedFromSettings("Log in") { _, intent ->
        ActivityScenario.launch<LoginActivity>(intent).use { login ->
            login.onActivity { activity ->
                activity.findViewById<View>(R.id.forgotPassword).performClick()
                // The send button belongs to the forgot-password screen, so its presence shows
                // that screen opened.
                waitFor { activity.findViewById<View?>(R.id.sendButton) != null }
                type(activity.findViewById(R.id.email), "anna@example.invalid")
                activity.findViewById<View>(R.id.sendButton).performClick()
                // The server records each reset request in passwordResets, and exactly one entry
                // with the typed address is expected.
                waitFor { server.state["passwordResets"] == listOf("anna@example.invalid") }
                waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
                val modal = shadowOf(activity).nextStartedActivityForResult.intent
                assertEquals(SuccessModalActivity::class.java.name, modal.component!!.className)
                ActivityScenario.launch<SuccessModalActivity>(modal).use { scenario ->
                    scenario.onActivity { shown ->
                        assertFalse(shown.isFinishing)
                        // Advancing the looper's clock by SHOW_MILLIS runs the modal's delayed
                        // finish.
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SuccessModalActivity.SHOW_MILLIS))
                        assertTrue(shown.isFinishing)
                    }
                }
                // Returning the modal's result to the login screen brings back the login form.
                shadowOf(activity).receiveResult(modal, Activity.RESULT_OK, null)
                waitFor { activity.findViewById<View?>(R.id.loginButton) != null }
            }
        }
    }

    @Test
    fun changePasswordChecksItsFieldsAndTheCurrentPassword() = startedFromSettings("Log in") { _, intent ->
        AuthToken().apply { accessToken = server.logIn() }.store()
        // A token is stored before launch, and the settings intent is reused with EXTRA_SCREEN set
        // so it opens the change-password screen.
        intent.putExtra(LoginActivity.EXTRA_SCREEN, LoginActivity.SCREEN_CHANGE_PASSWORD)
        ActivityScenario.launch<LoginActivity>(intent).use { login ->
            login.onActivity { activity ->
                val current = activity.findViewById<VeldezoInput>(R.id.currentPassword)
                val new = activity.findViewById<VeldezoInput>(R.id.newPassword)
                type(current, "wrong12")
                type(new, "short")
                activity.findViewById<View>(R.id.confirmButton).performClick()
                // The too-short new password gets its error after a single idle, with no waiting.
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(activity.getString(R.string.change_password_new_error_min_6_chars), new.editText.error.toString())
                type(new, "better1")
                activity.findViewById<View>(R.id.confirmButton).performClick()
                // The wrong current password is reported only after a wait, unlike the length
                // error.
                waitFor { current.editText.error?.toString() == activity.getString(R.string.change_password_current_error_wrong) }
                type(current, "secret1")
                activity.findViewById<View>(R.id.confirmButton).performClick()
                // The first account's password changes only once the correct current password is
                // given, and a success modal follows.
                waitFor { accounts[0]["password"] == "better1" }
                waitFor { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.component?.className == SuccessModalActivity::class.java.name }
            }
        }
    }

    @Test
    fun registerFromSettingsValidatesRegistersAndRelaysTheEmail() = startedFromSettings("Create an account") { _, intent ->
        assertEquals(RegisterActivity::class.java.name, intent.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals("https://example.invalid/privacy", intent.getParcelableExtra<UrlOverrides>("extra_url_overrides")!!.privacyPolicyUrl)
        // These extras are added before launch: nationality hidden, and the title colour
        // 0xFF00AA00 given through Customization.
        intent.putExtra("extra_hide_nationality", true)
        intent.putExtra("extra_customization", Customization(0xFF00AA00.toInt(), null))
        ActivityScenario.launchActivityForResult<RegisterActivity>(intent).use { register ->
            register.onActivity { activity ->
                shadowOf(Looper.getMainLooper()).idle()
                assertFalse(activity.findViewById<View>(R.id.nationality).isShown)
                // The hints are read from each VeldezoInput's inner EditText. The hidden
                // nationality field still has its hint.
                assertEquals(listOf("First name", "Last name", "E-mail", "Password", "Date of birth", "Nationality"),
                    listOf(R.id.firstName, R.id.lastName, R.id.email, R.id.password, R.id.dateOfBirth, R.id.nationality).map { activity.findViewById<VeldezoInput>(it).editText.hint?.toString() })
                assertEquals(listOf("Create an account", "Newsletter", "I am old enough to create an account", "Create an account"),
                    listOf(R.id.title, R.id.newsletterCheck, R.id.ageCheck, R.id.registerButton).map { activity.findViewById<TextView>(it).text.toString() })
                assertEquals(0xFF00AA00.toInt(), activity.findViewById<TextView>(R.id.title).currentTextColor)
                // The terms text mentions the privacy policy.
                assertTrue(activity.findViewById<TextView>(R.id.terms_text).text.contains("privacy policy"))
                val form = activity.supportFragmentManager.findFragmentById(R.id.registerNavHost)!!.childFragmentManager.fragments
                    .filterIsInstance<VeldezoRegisterFragment>().single()
                // onDateSet takes a zero-based month, as Android's DatePickerDialog listener does,
                // so month 2 is stored as month 03.
                form.onDateSet(null, 1990, 2, 5)
                type(activity.findViewById(R.id.firstName), "Bert")
                type(activity.findViewById(R.id.lastName), "Visser")
                type(activity.findViewById(R.id.email), "bert@example.invalid")
                type(activity.findViewById(R.id.password), "secret2")
                // Only the age box is ticked, not the terms box.
                activity.findViewById<View>(R.id.ageCheck).performClick()
                activity.findViewById<View>(R.id.registerButton).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // With the terms unaccepted, the terms checkbox is marked selected and no account
                // is added, so the server still holds only its first account.
                assertTrue(activity.findViewById<AppCompatCheckBox>(R.id.termsCheck).isSelected)
                assertEquals(1, accounts.size)
                activity.findViewById<View>(R.id.termsCheck).performClick()
                activity.findViewById<View>(R.id.registerButton).performClick()
                // Ticking the terms lets the registration reach the server as a second account.
                waitFor { accounts.size == 2 }
                assertEquals("Bert", accounts[1]["firstName"])
                assertEquals("1990-03-05", accounts[1]["dateOfBirth"])
                waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
                val modal = shadowOf(activity).nextStartedActivityForResult.intent
                // The success modal is started with the new account's address.
                assertEquals("bert@example.invalid", modal.getStringExtra("extra_email"))
                // Returning the modal's result with the address makes RegisterActivity finish and
                // pass the address on as its own result.
                shadowOf(activity).receiveResult(modal, Activity.RESULT_OK, Intent().putExtra("extra_email", "bert@example.invalid"))
                waitFor { activity.isFinishing }
            }
            assertEquals(Activity.RESULT_OK, register.result.resultCode)
            assertEquals("bert@example.invalid", register.result.resultData.getStringExtra("extra_email"))
        }
    }

    @Test
    fun registerRulesCheckEachField() {
        // The view model is built outside any screen and takes its dependency from Koin's global
        // context, which must already be started.
        val vm = RegisterViewModel(org.koin.core.context.GlobalContext.get().get())
        // Registering with every field empty marks all six checks false.
        vm.register()
        listOf(vm.firstNameValid, vm.lastNameValid, vm.emailValid, vm.passwordValid, vm.termsValid, vm.ageValid)
            .forEach { assertEquals(false, it.value) }
        // "a@b" and the space-padded five-digit password are rejected, while the names and both
        // boxes pass.
        vm.firstName = "A"; vm.lastName = "B"; vm.email = "a@b"; vm.password = "  12345  "
        vm.termsAccepted = true; vm.ageConfirmed = true
        vm.register()
        assertEquals(listOf(true, true, false, false, true, true),
            listOf(vm.firstNameValid, vm.lastNameValid, vm.emailValid, vm.passwordValid, vm.termsValid, vm.ageValid).map { it.value })
        vm.email = "a@b.nl"; vm.password = "123456"
        vm.register()
        assertEquals(true, vm.emailValid.value)
        assertEquals(true, vm.passwordValid.value)
        // With all six checks passing, register goes ahead and sets isLoading.
        assertEquals(true, vm.isLoading.value)
    }

    @Test
    fun accountImageIsPickedAndUploaded() = startedFromSettings("Log in") { _, intent ->
        AuthToken().apply { accessToken = server.logIn() }.store()
        // A logged-in token is stored and LoginActivity is opened on its account-image screen.
        intent.putExtra(LoginActivity.EXTRA_SCREEN, LoginActivity.SCREEN_IMAGE)
        ActivityScenario.launch<LoginActivity>(intent).use { login ->
            login.onActivity { activity ->
                activity.findViewById<View>(R.id.selectButton).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // The select button starts a GET_CONTENT picker for a result.
                val pick = shadowOf(activity).nextStartedActivityForResult.intent
                assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
                // A 64-byte file is written to the cache directory, and its URI is returned as the
                // picked content.
                val file = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "me.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
                shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
                // The stub keeps the size before the URL: wait for both.
                waitFor { accounts[0]["imageSize"] == 64 && accounts[0]["imageUrl"] != null }
            }
        }
    }

    @Test
    fun veldezoInputShowsAndHidesThePasswordAndClearsText() = startedFromSettings("Log in") { _, intent ->
        ActivityScenario.launch<LoginActivity>(intent).use { login ->
            login.onActivity { activity ->
                val password = activity.findViewById<VeldezoInput>(R.id.password)
                // The password field starts masked, and each tap on the icon toggles the mask.
                assertTrue(password.editText.transformationMethod is PasswordTransformationMethod)
                password.binding.icon.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertNull(password.editText.transformationMethod as? PasswordTransformationMethod)
                password.binding.icon.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue(password.editText.transformationMethod is PasswordTransformationMethod)
                val email = activity.findViewById<VeldezoInput>(R.id.email)
                type(email, "someone@example.invalid")
                // On the e-mail field, the same icon clears the text.
                email.binding.icon.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals("", email.getText().toString())
            }
        }
    }
}
