/*
 * Tests the profile screens against a fresh test server for each test. These cover the logged-in
 * and logged-out profile, the followers and favourites lists, the QR sheet and scanner, following
 * by pin, the start number sheet, e-mail validation and the global profile. The profile is marked
 * onboarded before any activity launches, so the app does not open onboarding. Helpers open a
 * destination and wait for its fragment's view, fire a swipe-refresh through the layout's
 * listener, and read texts that must actually be laid out. Another helper decodes a QR bitmap with
 * ZXing. After each test, Koin is stopped and the server is shut down.
 */
package nu.veldezo.eventapp

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.BarcodeResult
import nu.veldezo.event_core.feature.followers.FollowersFragment
import nu.veldezo.event_core.feature.following.FollowingFragment
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import org.robolectric.shadows.ShadowToast
import qr.QrScanCallback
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
        // onboarded is set to 2 before launch, so the app starts on the timeline instead of
        // onboarding.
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

    /**
     * Same polling as the setup tests: 20 ms of looper time and 5 ms of sleep per round, failing
     * after 30 s of wall-clock time.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    /**
     * Stores a token from the server's login. Tests call it before launching the activity, or
     * before delivering a login result.
     */
    private fun logIn() = AuthToken().apply { accessToken = server.logIn() }.store()

    private fun host(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /** The profile as the timeline's tile opens it, with its child view once the server answered. */
    private fun openProfile(loggedIn: Boolean, block: (MainActivity, ProfileFragment, Fragment) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                if (!loggedIn) leaveOnboarding(activity)
                // Logged out, the timeline's tile reads "Add profile"; logged in, it reads "Your
                // profile".
                val tile = if (loggedIn) "Your profile" else "Add profile"
                waitForTexts(activity, tile)
                click(activity, tile)
                // Waits until the profile fragment's refresh has finished. Then it takes the child
                // in the content container, which is the event or global profile view.
                idleUntil { (host(activity) as? ProfileFragment)?.viewModel?.isRefreshing?.value == false }
                val profileFragment = host(activity) as ProfileFragment
                val child = profileFragment.childFragmentManager.findFragmentById(R.id.content)!!
                // The ?: true ends the wait when the child's view has no view with that id.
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

    /** The texts of [ids] as drawn: each shown with a height (a 0-high container shows nothing). */
    private fun drawnTexts(fragment: Fragment, vararg ids: Int) = ids.map { fragment.requireView().findViewById<TextView>(it) }
        .onEach { assertTrue("${it.text} has no height", it.isShown && it.height > 0) }.map { it.text.toString() }

    /** What pulling the list down does: the listener the screen gave its swipe-refresh layout. */
    private fun pull(layout: SwipeRefreshLayout) {
        // The listener is read from the private mListener field by reflection. Calling onRefresh
        // does what a pull does, without simulating the gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Navigates to [destination] and answers its fragment once it has a view. */
    private fun open(activity: MainActivity, destination: Int, args: Bundle? = null): Fragment {
        // Navigates first, then finds the destination's class name from its navigator type,
        // fragment or dialog.
        activity.navController.navigate(destination, args)
        val fragments = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        val className = activity.navController.findDestination(destination)!!.let {
            (it as? androidx.navigation.fragment.FragmentNavigator.Destination)?.className
                ?: (it as androidx.navigation.fragment.DialogFragmentNavigator.Destination).className
        }
        // Waits for a fragment of that class with a view. It returns the last such fragment,
        // because an earlier one of the same class may still be in the manager.
        idleUntil { fragments.fragments.any { it.javaClass.name == className && it.view != null } }
        return fragments.fragments.last { it.javaClass.name == className }
    }

    private fun app(block: (MainActivity) -> Unit) {
        // Launches the main activity and runs block on it. use closes the scenario afterwards.
        ActivityScenario.launch(MainActivity::class.java).use { it.onActivity(block) }
    }

    @Test
    fun followersAndFollowingListsRefreshByPulling() {
        logIn()
        app { activity ->
            val followers = open(activity, R.id.followersFragment) as FollowersFragment
            val list = followers.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            // The server starts with two followers. A third one added to its list shows only after
            // a pull.
            idleUntil { list.adapter?.itemCount == 2 }
            assertEquals(listOf("Ben Peters", "Dana Vos"), followers.viewModel.followers.value)
            @Suppress("UNCHECKED_CAST")
            (server.state["followers"] as MutableList<Any>).add(mapOf("id" to 603L, "firstName" to "Eva", "lastName" to "Bos"))
            pull(followers.requireView().findViewById(R.id.swipeRefresh))
            idleUntil { list.adapter?.itemCount == 3 }
            val following = open(activity, R.id.favoritesFragment) as FollowingFragment
            // Favourites start as the last two of the three names, the profiles followed at start.
            idleUntil { following.viewModel.following.value == listOf("Anna Jansen", "Ben Peters", "Carla Smit").drop(1) }
            // Replacing following with only 102 must shrink the list after a pull.
            profile["following"] = mutableListOf<Any>(102L)
            pull(following.requireView().findViewById(R.id.swipeRefresh))
            idleUntil { following.viewModel.following.value == listOf("Ben Peters") }
        }
    }

    @Test
    fun qrSheetShowsTheProfilesCodeAndAScannedCodeIsFollowed() {
        logIn()
        // Following starts empty, so the scanned follow is the only entry afterwards.
        profile["following"] = mutableListOf<Any>()
        openProfile(loggedIn = true) { activity, _, child ->
            click(child, R.id.show_qr_button)
            idleUntil { (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last() as? ProfileQrBottomSheetFragment)?.view != null }
            val sheet = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last() as ProfileQrBottomSheetFragment
            // Opening the sheet must log a profile_click_show_qr event, read through Robolectric's
            // log shadow.
            assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("profile_click_show_qr") })
            idleUntil { sheet.requireView().findViewById<ImageView>(R.id.qr_image).drawable != null }
            // The shown code decodes to "participant/" followed by the profile's participant id,
            // 101.
            assertEquals("participant/101", decode((sheet.requireView().findViewById<ImageView>(R.id.qr_image).drawable as BitmapDrawable).bitmap))
            // A second code, for participant 102, is built with the sheet's own functions and is
            // later fed to the scanner.
            val otherCode = sheet.qrCode(ProfileQrBottomSheetFragment.code(102))
            // Camera permission is granted so the scan button can navigate to the scanner.
            shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
            click(sheet, R.id.scan_button)
            idleUntil { activity.navController.currentDestination?.id == R.id.scanQrFragment }
            val scanner = host(activity) as ScanQrFragment
            // The scanner callback gets a result built from the decoded text, as a camera scan
            // would deliver it. The app must follow 102, show a toast and return to the profile.
            QrScanCallback(scanner).barcodeResult(BarcodeResult(Result(decode(otherCode), null, null, BarcodeFormat.QR_CODE), null))
            idleUntil { profile["following"] == listOf(102L) }
            idleUntil { ShadowToast.getTextOfLatestToast() == "You follow Ben Peters" }
            assertEquals(R.id.profile, activity.navController.currentDestination?.id)
        }
    }

    /**
     * Copies the bitmap's ARGB pixels row by row, with a stride equal to the width, and decodes
     * them with ZXing's QR reader. The reader throws if it finds no code.
     */
    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    @Test
    fun followByPinCode() {
        logIn()
        profile["following"] = mutableListOf<Any>()
        app { activity ->
            val pin = open(activity, R.id.followPinCodeFragment)
            // 1111 matches no profile. 4711 belongs to participant 103, who is then followed.
            pin.requireView().findViewById<TextView>(R.id.pin_input).text = "1111"
            click(pin, R.id.confirm_button)
            idleUntil { text(pin, R.id.status) == "No profile has this pin code." }
            pin.requireView().findViewById<TextView>(R.id.pin_input).text = "4711"
            click(pin, R.id.confirm_button)
            idleUntil { text(pin, R.id.status) == "You follow Carla Smit" }
            assertEquals(listOf(103L), profile["following"])
        }
    }

    @Test
    fun startNumberSheetConnectsShowsRefusalsAndDisconnectsAfterAConfirm() {
        logIn()
        app { activity ->
            val sheet = open(activity, R.id.profileStartNumberBottomSheetFragment) as ProfileStartNumberBottomSheetFragment
            // Types a number, saves, waits for the fetch to end and returns the title.
            fun save(number: String): String {
                sheet.binding.startNumberInput.editText.setText(number)
                click(sheet, R.id.save_button)
                idleUntil { sheet.viewModel.isFetching.value == false }
                return text(sheet, R.id.title)
            }
            assertEquals("Start number already claimed", save("1002"))
            assertEquals("Unknown start number", save("12a"))
            assertEquals("Start number connected", save("2001"))
            // After connecting, the save button reads Close. Disconnecting needs the confirm
            // dialog's positive button, after which the server's start number is null.
            assertEquals("Close", text(sheet, R.id.save_button))
            click(sheet, R.id.disconnect_button)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idleUntil { text(sheet, R.id.title) == "Start number removed" }
            @Suppress("UNCHECKED_CAST")
            assertEquals(null, (profile["eventSettings"] as Map<String, Any?>)["startNumber"])
        }
    }

    @Test
    fun emailValidationSendsTheLinkAgainAndShowsTheState() = app { activity ->
        activity.navController.navigate(R.id.timeline)
        val screen = open(activity, R.id.emailValidationFragment, bundleOf("email" to "new@example.invalid"))
        idleUntil { text(screen, R.id.status) == "Your address is not confirmed yet." }
        click(screen, R.id.resend_button)
        idleUntil { text(screen, R.id.status) == "A new link was sent to new@example.invalid." }
        // The server keeps a record per address with a count of links sent. Setting validated to
        // true makes the next check report the address as confirmed.
        @Suppress("UNCHECKED_CAST")
        val validation = (server.state["emailValidations"] as Map<String, MutableMap<String, Any?>>).getValue("new@example.invalid")
        assertEquals(1L, validation["sent"])
        validation["validated"] = true
        click(screen, R.id.check_button)
        idleUntil { text(screen, R.id.status) == "Your address is confirmed." }
        click(screen, R.id.back_button)
        idleUntil { activity.navController.currentDestination?.id == R.id.timeline }
    }

    @Test
    fun loggedOutOffersLoginAndRegisterAndHandlesTheirResults() = openProfile(loggedIn = false) { activity, _, child ->
        assertTrue(child is EventProfileFragment)
        // Both buttons must be laid out with a height, and the logged-in part must be hidden.
        assertEquals(listOf("Log in", "Create an account"), drawnTexts(child, R.id.login_button, R.id.register_button))
        assertEquals(false, child.requireView().findViewById<android.view.View>(R.id.logged_in).isShown)
        click(child, R.id.register_button)
        val register = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RegisterActivity::class.java.name, register.intent.component!!.className)
        // The register intent carries a boolean flag extra and URL overrides, and the login intent
        // carries a customization.
        assertTrue(register.intent.getBooleanExtra("extra_uses_poe_editor", false))
        assertNotNull(register.intent.getParcelableExtra<registration.UrlOverrides>("extra_url_overrides"))
        click(child, R.id.login_button)
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        assertNotNull(login.intent.getParcelableExtra<registration.Customization>("extra_customization"))
        // A login without an e-mail to validate: the profile reloads, now logged in
        logIn()
        // The token is stored before the result is delivered, so the profile's reload finds a
        // logged-in user.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, Intent())
        idleUntil { text(child, R.id.name) == "Anna Jansen" }
        assertEquals(true, child.requireView().findViewById<android.view.View>(R.id.logged_in).isShown)
        // A registration that returns an e-mail opens its validation
        shadowOf(activity).receiveResult(register.intent, Activity.RESULT_OK, Intent().putExtra("extra_email", "new@example.invalid"))
        // The address extra from the result becomes the email argument of the validation
        // destination.
        idleUntil { activity.navController.currentDestination?.id == R.id.emailValidationFragment }
        assertEquals("new@example.invalid", activity.navController.currentBackStackEntry!!.arguments!!.getString("email"))
    }

    @Test
    fun loginResultBranches() = openProfile(loggedIn = false) { activity, _, child ->
        click(child, R.id.login_button)
        val login = shadowOf(activity).nextStartedActivityForResult
        // A cancelled result is ignored even when it carries an e-mail. Only RESULT_OK with an
        // e-mail opens validation.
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
            assertEquals(listOf("AJ", "Followers: 2", "Favourites: 2", "Settings", "Log out"),
                drawnTexts(child, R.id.initials, R.id.followers_button, R.id.favorites_button, R.id.settings_button, R.id.logout_button))
            // Taps a button, waits for its destination, then pops back to the profile and keeps it
            // before the next button is tried.
            fun opens(button: Int, destination: Int) {
                click(child, button)
                idleUntil { activity.navController.currentDestination?.id == destination }
                activity.navController.popBackStack(R.id.profile, false)
                shadowOf(Looper.getMainLooper()).idle()
            }
            opens(R.id.favorites_button, R.id.favoritesFragment)
            opens(R.id.followers_button, R.id.followersFragment)
            opens(R.id.edit_profile_button, R.id.settingsEditProfileFragment)
            opens(R.id.find_participants_button, R.id.findParticipantsFragment)
            opens(R.id.show_qr_button, R.id.profileQrBottomSheetFragment)
            opens(R.id.settings_button, R.id.settingsFragment)
            // Pull to refresh shows what the server now holds: no followers, so their button stays on the profile
            val current = host(activity) as ProfileFragment
            val view = current.childFragmentManager.findFragmentById(R.id.content)!!
            server.state["followers"] = mutableListOf<Any>()
            pull(view.requireView().findViewById(R.id.swipe_refresh))
            idleUntil { text(view, R.id.followers_button) == "Followers: 0" }
            // With zero followers, tapping the followers button stays on the profile.
            click(view, R.id.followers_button)
            assertEquals(R.id.profile, activity.navController.currentDestination?.id)
            // Logout needs the confirm dialog's positive button. Afterwards the stored token is
            // gone and the logged-out view shows.
            click(view, R.id.logout_button)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idleUntil { view.requireView().findViewById<android.view.View>(R.id.logged_out).isShown }
            assertEquals(null, AuthToken.stored())
        }
    }

    @Test
    fun outsideAnEventTheGlobalProfileShows() {
        logIn()
        // Event id -1 makes the tile open the global profile. The finally restores 1 so later
        // tests in the same process see the event again.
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
