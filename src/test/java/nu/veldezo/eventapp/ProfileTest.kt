package nu.veldezo.eventapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ActivityScenario
import com.mylaps.eventapp.millenniumrunning.R
import config.EventConfig
import java.time.Duration
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment
import nu.veldezo.event_core.feature.profile.ProfileFragment
import nu.veldezo.sportid.data.model.AuthToken
import nu.veldezo.sportid.login.LoginActivity
import nu.veldezo.sportid.register.RegisterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        server.pointAppHere()
        @Suppress("UNCHECKED_CAST")
        ((server.state["profile"] as MutableMap<String, Any?>)["eventSettings"] as MutableMap<String, Any?>)["onboarded"] = 2L
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Suppress("UNCHECKED_CAST")
    private val profile get() = server.state["profile"] as MutableMap<String, Any?>

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    private fun logIn() = AuthToken().apply { accessToken = server.logIn() }.store()

    private fun host(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /** The profile as the timeline opens it, with its child view once the server answered. */
    private fun openProfile(loggedIn: Boolean, block: (MainActivity, ProfileFragment, Fragment) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.navController.navigate(R.id.action_timeline_to_profile)
                idleUntil { (host(activity) as? ProfileFragment)?.viewModel?.isRefreshing?.value == false }
                val profileFragment = host(activity) as ProfileFragment
                val child = profileFragment.childFragmentManager.findFragmentById(R.id.content)!!
                idleUntil { child.requireView().findViewById<android.view.View>(if (loggedIn) R.id.logged_in else R.id.logged_out)?.isShown ?: true }
                block(activity, profileFragment, child)
            }
        }
    }

    private fun click(fragment: Fragment, id: Int) {
        fragment.requireView().findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(fragment: Fragment, id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun loggedOutOffersLoginAndRegisterAndHandlesTheirResults() = openProfile(loggedIn = false) { activity, _, child ->
        assertTrue(child is EventProfileFragment)
        assertEquals(false, child.requireView().findViewById<android.view.View>(R.id.logged_in).isShown)
        click(child, R.id.register_button)
        val register = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RegisterActivity::class.java.name, register.intent.component!!.className)
        assertTrue(register.intent.getBooleanExtra("extra_uses_poe_editor", false))
        assertNotNull(register.intent.getParcelableExtra<registration.UrlOverrides>("extra_url_overrides"))
        click(child, R.id.login_button)
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        assertNotNull(login.intent.getParcelableExtra<registration.Customization>("extra_customization"))
        // A login without an e-mail to validate: the profile reloads, now logged in
        logIn()
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, Intent())
        idleUntil { text(child, R.id.name) == "Anna Jansen" }
        assertEquals(true, child.requireView().findViewById<android.view.View>(R.id.logged_in).isShown)
        // A registration that returns an e-mail opens its validation
        shadowOf(activity).receiveResult(register.intent, Activity.RESULT_OK, Intent().putExtra("extra_email", "new@example.invalid"))
        idleUntil { activity.navController.currentDestination?.id == R.id.emailValidationFragment }
        assertEquals("new@example.invalid", activity.navController.currentBackStackEntry!!.arguments!!.getString("email"))
    }

    @Test
    fun loginResultBranches() = openProfile(loggedIn = false) { activity, _, child ->
        click(child, R.id.login_button)
        val login = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, Intent().putExtra("extra_email", "x@example.invalid"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.profile, activity.navController.currentDestination?.id)
        click(child, R.id.login_button)
        val again = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_OK, Intent().putExtra("extra_email", "x@example.invalid"))
        idleUntil { activity.navController.currentDestination?.id == R.id.emailValidationFragment }
    }

    @Test
    fun loggedInShowsTheProfileAndItsScreensAndLogsOutAfterAConfirm() {
        logIn()
        openProfile(loggedIn = true) { activity, profileFragment, child ->
            assertEquals("AJ", text(child, R.id.initials))
            assertEquals("Favourites: 2", text(child, R.id.favorites_button))
            assertEquals("Followers: 0", text(child, R.id.followers_button))
            fun opens(button: Int, destination: Int) {
                click(child, button)
                idleUntil { activity.navController.currentDestination?.id == destination }
                activity.navController.popBackStack(R.id.profile, false)
                shadowOf(Looper.getMainLooper()).idle()
            }
            opens(R.id.favorites_button, R.id.favoritesFragment)
            opens(R.id.edit_profile_button, R.id.settingsEditProfileFragment)
            opens(R.id.find_participants_button, R.id.findParticipantsFragment)
            opens(R.id.show_qr_button, R.id.profileQrBottomSheetFragment)
            opens(R.id.settings_button, R.id.settingsFragment)
            // No followers: the followers button stays on the profile
            click(child, R.id.followers_button)
            assertEquals(R.id.profile, activity.navController.currentDestination?.id)
            // Pull to refresh shows what the server now holds
            val current = host(activity) as ProfileFragment
            val view = current.childFragmentManager.findFragmentById(R.id.content)!!
            profile["followersCount"] = 3L
            view.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).let { it.isRefreshing = true; shadowOf(Looper.getMainLooper()).idle() }
            current.viewModel.reload()
            idleUntil { text(view, R.id.followers_button) == "Followers: 3" }
            click(view, R.id.logout_button)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idleUntil { view.requireView().findViewById<android.view.View>(R.id.logged_out).isShown }
            assertEquals(null, AuthToken.stored())
        }
    }

    @Test
    fun outsideAnEventTheGlobalProfileShows() {
        logIn()
        EventConfig.currentEventId = -1L
        try {
            openProfile(loggedIn = true) { activity, _, child ->
                assertTrue(child is GlobalProfileFragment)
                idleUntil { text(child, R.id.name) == "Anna Jansen" }
                click(child, R.id.settings_button)
                idleUntil { activity.navController.currentDestination?.id == R.id.settingsFragment }
            }
        } finally {
            EventConfig.currentEventId = 1L
        }
    }
}
