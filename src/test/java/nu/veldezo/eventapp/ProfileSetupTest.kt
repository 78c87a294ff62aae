/*
 * Tests the profile setup pager and the first-start onboarding against a test server started fresh
 * for each test. Tests edit the server's profile map first. Then openSetup stores a login token,
 * launches the main activity, taps the timeline's profile tile and waits until the setup fragment
 * and its current page have views. Page helpers find the current pager page by its "f" tag and
 * wait for a given page type, and every click idles the main looper so its effects are in place
 * before the next assert. After each test, Koin is stopped and the server is shut down, so the
 * next test starts with fresh injection and fresh server state.
 */
package nu.veldezo.eventapp

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mylaps.eventapp.millenniumrunning.R
import java.io.File
import java.time.Duration
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPagerAdapter
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupShareProfileFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment
import nu.veldezo.event_core.data.model.EventSettings
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel
import app.network.ApiResult
import app.prefs.AppPreferences
import nu.veldezo.sportid.data.model.AuthToken
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.shared.data.model.NetworkError
import org.junit.After
import org.junit.Assert.assertEquals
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
class ProfileSetupTest {
    /**
     * Started before each test on port 0, which lets the system choose a free port. pointAppHere
     * is called before any activity launches.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        server.pointAppHere()
    }

    @After
    fun stop() {
        // Koin is stopped so the next test's application can start its own context. Starting a
        // second context while one is running fails.
        stopKoin()
        server.stop()
    }

    /**
     * A getter rather than a stored value, so every read sees the server's current map.
     */
    @Suppress("UNCHECKED_CAST")
    private val profile get() = server.state["profile"] as MutableMap<String, Any?>

    @Suppress("UNCHECKED_CAST")
    private val settings get() = profile["eventSettings"] as MutableMap<String, Any?>

    /**
     * Polls condition, advancing the main looper by 20 ms of scheduled time each round and
     * sleeping 5 ms of real time so background work can progress. It fails with "timed out" after
     * 30 s of wall-clock time.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    /** Opens the profile from the timeline's tile, which goes on to the setup of a profile not set up for this event. */
    private fun openSetup(block: (MainActivity, ProfileSetupFragment) -> Unit) {
        // The token is stored before the activity launches, so the first screen already sees a
        // logged-in user.
        AuthToken().apply { accessToken = server.logIn() }.store()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                waitForTexts(activity, "Your profile")
                click(activity, "Your profile")
                var setup: ProfileSetupFragment? = null
                // Waits for both the adapter and a current page that has a view. The lambda also
                // keeps the last setup found, for handing to block.
                idleUntil {
                    setup = host(activity) as? ProfileSetupFragment
                    setup?.pagerAdapter != null && page(setup!!) != null
                }
                block(activity, setup!!)
            }
        }
    }

    /**
     * The primary navigation fragment of the nav host's child manager is the fragment of the
     * current destination.
     */
    private fun host(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /**
     * ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, which by default
     * is the position, so this finds the page at the current item. A page without a view yet
     * counts as absent.
     */
    private fun page(setup: ProfileSetupFragment): Fragment? =
        setup.childFragmentManager.findFragmentByTag("f" + setup.binding.viewPager.currentItem)?.takeIf { it.view != null }

    /**
     * reified lets the is check test T at run time. The page is looked up again after the wait,
     * because the wait does not return it.
     */
    private inline fun <reified T : Fragment> onPage(setup: ProfileSetupFragment): T {
        idleUntil { page(setup) is T }
        return page(setup) as T
    }

    /**
     * Idling the main looper after the click runs the work the click posted, before the caller
     * asserts.
     */
    private fun click(fragment: Fragment, id: Int) {
        fragment.requireView().findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(fragment: Fragment, id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun setupShowsThePagesTheProfileCallsForAndMovesThroughThem() {
        openSetup { _, setup ->
            // No picture, no role chosen, a start number, GPS tracking on: six pages
            assertEquals(listOf(ProfileSetupImageFragment::class, ProfileSetupNotificationsFragment::class, ProfileSetupRoleFragment::class,
                ProfileSetupLiveTrackingFragment::class, ProfileSetupGpsFragment::class, ProfileSetupPrivacyFragment::class),
                (0 until setup.pagerAdapter!!.itemCount).map { setup.pagerAdapter!!.createFragment(it)::class })
            // The indicator has one dot per page, filled at the current one. On the first page,
            // Back is hidden.
            assertEquals("● ○ ○ ○ ○ ○", setup.binding.pageIndicator.text.toString())
            assertEquals(false, setup.binding.back.isShown)
            // Skip on the picture page moves on to notifications and the indicator to the second
            // dot. Back then returns to the picture page.
            click(onPage<ProfileSetupImageFragment>(setup), R.id.secondary_button)
            onPage<ProfileSetupNotificationsFragment>(setup)
            assertEquals("○ ● ○ ○ ○ ○", setup.binding.pageIndicator.text.toString())
            setup.binding.back.performClick()
            onPage<ProfileSetupImageFragment>(setup)
        }
    }

    @Test
    fun pagesFollowTheProfile() = openSetup { _, setup ->
        fun pages(profile: Profile?) = ProfileSetupPagerAdapter(setup, profile).let { adapter ->
            (0 until adapter.itemCount).map { adapter.createFragment(it)::class.simpleName!!.removePrefix("ProfileSetup").removeSuffix("Fragment") }
        }
        // With no profile, all seven pages appear. This includes the start number page that the
        // tested profile, which has a start number, leaves out.
        assertEquals(listOf("Image", "Notifications", "Role", "StartNumber", "LiveTracking", "Gps", "Privacy"), pages(null))
        // Only the last page finishes the flow
        val adapter = ProfileSetupPagerAdapter(setup, null)
        // Positions 0, 5 and 6 are the first, second-to-last and last of the seven pages. Only
        // position 6 has extra_is_last_page set.
        assertEquals(listOf(false, false, true), listOf(0, 5, 6).map { adapter.createFragment(it).requireArguments().getBoolean("extra_is_last_page") })
        // With a supporter role saved, a picture and a start number, the picture, role and start
        // number pages drop out, leaving four.
        AppPreferences.setRole(ProfileRole.SUPPORTER)
        assertEquals(listOf("Notifications", "LiveTracking", "Gps", "Privacy"),
            pages(Profile(1, imageUrl = "http://x/a.jpg", eventSettings = EventSettings(startNumber = "7"))))
    }

    @Test
    fun finishingAsSupporterSavesTheRoleAndTheSwitchesMarksTheSetupDoneAndCloses() {
        openSetup { activity, setup ->
            click(onPage<ProfileSetupImageFragment>(setup), R.id.secondary_button)
            val notifications = onPage<ProfileSetupNotificationsFragment>(setup)
            // The switch titles fill in after the page shows, so the test waits before reading
            // them.
            idleUntil { notifications.binding.notifications.generalUpdates.title.text.isNotEmpty() }
            assertEquals("Live tracking updates", notifications.binding.notifications.liveTrackingUpdates.title.text.toString())
            // Turning general updates off here must reach the server as generalUpdates false.
            notifications.binding.notifications.generalUpdates.toggle.isChecked = false
            click(notifications, R.id.next_button)
            val role = onPage<ProfileSetupRoleFragment>(setup)
            // Next stays disabled until a role is picked. After supporter is picked it reads
            // Finish, yet the flow still goes on through the live tracking, GPS and privacy pages.
            assertEquals(false, role.binding.nextButton.isEnabled)
            click(role, R.id.supporter)
            assertEquals("Finish", role.binding.nextButton.text.toString())
            click(role, R.id.next_button)
            click(onPage<ProfileSetupLiveTrackingFragment>(setup), R.id.next_button)
            click(onPage<ProfileSetupGpsFragment>(setup), R.id.skip_button)
            // Choosing public on the privacy page ends the setup and returns to the profile.
            click(onPage<ProfileSetupPrivacyFragment>(setup), R.id.public_button)
            idleUntil { activity.navController.currentDestination?.id == R.id.profile }
            assertEquals(false, settings["generalUpdates"])
            assertEquals("SUPPORTER", settings["role"])
            // In this flow onboarded ends at 2. Choosing private without a pin, tested below,
            // leaves it at 1.
            assertEquals(2L, settings["onboarded"])
            assertEquals(false, profile["isPrivate"])
        }
    }

    @Test
    fun startNumberPageConnectsAndShowsTheServersAnswer() {
        // Without a start number or a participant, the pager includes the start number page at
        // index 3, which setStep then jumps to.
        settings.remove("startNumber")
        profile.remove("participantId")
        openSetup { activity, setup ->
            setup.viewModel.setStep(3)
            val page = onPage<ProfileSetupStartNumberFragment>(setup)
            assertTrue(setup.binding.startNumberInfo.isShown)
            // Types a number, taps connect, waits until fetching ends and returns the title
            // produced by the server's answer.
            fun connect(number: String): String {
                page.binding.startNumberLayout.startNumberInput.setText(number)
                click(page, R.id.connect_button)
                idleUntil { page.viewModel.isFetching.value == false }
                return text(page, R.id.title)
            }
            // 1002 is already claimed by another profile, and the input is cleared afterwards.
            assertEquals("Start number already claimed", connect("1002"))
            assertEquals("", page.binding.startNumberLayout.startNumberInput.text.toString())
            // "12a" matches no start number. 4242 is saved without a participant, and 2001
            // connects to participant 103.
            assertEquals("Unknown start number", connect("12a"))
            assertEquals("Start number saved", connect("4242"))
            assertEquals("Start number connected", connect("2001"))
            assertTrue(text(page, R.id.description).startsWith("You are connected to 10 km on "))
            // The server's profile now links participant 103, and the page hides Skip.
            assertEquals(103L, profile["participantId"])
            assertEquals(false, page.binding.skipButton.isShown)
            setup.binding.startNumberInfo.performClick()
            idleUntil { activity.navController.currentDestination?.id == R.id.startNumberInfoBottomSheetFragment }
        }
    }

    @Test
    fun startNumberStates() {
        // Calls stateOf directly. A profile with a participant gives Connected, carrying the race
        // name and the local date of the race start. A profile without one gives NotValidated.
        val race = nu.veldezo.event_core.data.model.Race(12, "10 km", java.time.ZonedDateTime.parse("2026-06-14T11:00:00+02:00"))
        val participant = nu.veldezo.event_core.data.model.Participant(103, race)
        val connected = ProfileStartNumberViewModel.stateOf(ApiResult.Success(Profile(1, participant = participant)))
        assertEquals("10 km", (connected as ProfileStartNumberViewModel.State.Connected).startNumber.race!!.name)
        assertEquals(java.time.LocalDate.of(2026, 6, 14), connected.startNumber.race!!.date)
        assertEquals(ProfileStartNumberViewModel.State.NotValidated, ProfileStartNumberViewModel.stateOf(ApiResult.Success(Profile(1))))
        // A failure gives Error carrying the HTTP code. A NetworkError with a null code maps to
        // code 0.
        assertEquals(409, (ProfileStartNumberViewModel.stateOf(ApiResult.Failure(NetworkError(409, "claimed"))) as ProfileStartNumberViewModel.State.Error).code)
        assertEquals(0, (ProfileStartNumberViewModel.stateOf(ApiResult.Failure(NetworkError(null, "offline"))) as ProfileStartNumberViewModel.State.Error).code)
    }

    @Test
    fun gpsPageAsksForTheLocationPermission() = openSetup { _, setup ->
        setup.viewModel.setStep(4)
        val page = onPage<ProfileSetupGpsFragment>(setup)
        assertEquals("Allow location", text(page, R.id.connect_button))
        // Granting fine location on the shadow application lets the permission request succeed, so
        // the page turns to "GPS ready". A second tap on the same button moves on to privacy.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        click(page, R.id.connect_button)
        idleUntil { text(page, R.id.title) == "GPS ready" }
        click(page, R.id.connect_button)
        onPage<ProfileSetupPrivacyFragment>(setup)
    }

    @Test
    fun privateWithoutPinOpensThePinSetup() = openSetup { activity, setup ->
        setup.viewModel.setStep(5)
        click(onPage<ProfileSetupPrivacyFragment>(setup), R.id.private_button)
        idleUntil { activity.navController.currentDestination?.id == R.id.settingsPinCodeFragment }
        assertEquals(1L, settings["onboarded"])
    }

    @Test
    fun imagePageTakesAPhotoAndUploadsIt() = openSetup { activity, setup ->
        val page = onPage<ProfileSetupImageFragment>(setup)
        // The initials fill once the profile loads and are taken from the first and last name, AJ
        // here.
        idleUntil { text(page, R.id.initials).isNotEmpty() }
        assertEquals(listOf("Welcome to City Marathon 2026", "Take a photo", "Skip"), listOf(R.id.title, R.id.primary_button, R.id.secondary_button).map { text(page, it) })
        assertEquals("Hi Anna, add a picture so your followers recognise you.", text(page, R.id.welcome_text))
        assertEquals("AJ", text(page, R.id.initials))
        click(page, R.id.primary_button)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The first dialog item starts an image capture activity for result. The test then answers
        // that request itself.
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // Writes a 4 by 4 PNG into the file the page reads after capture, then reports RESULT_OK.
        // The page uploads those bytes, and the server keeps them under avatar.
        val photo = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(4, 4, 1), "png", it) }.toByteArray()
        File(File(activity.cacheDir, "images"), "profile_setup_photo.jpg").writeBytes(photo)
        shadowOf(activity).receiveResult(capture.intent, android.app.Activity.RESULT_OK, Intent())
        idleUntil { server.state["avatar"] != null }
        assertTrue((server.state["avatar"] as ByteArray).contentEquals(photo))
        // Once a picture exists, the primary button changes its label.
        assertEquals("Change picture", text(page, R.id.primary_button))
    }

    @Test
    fun participantSharesTheProfileWithItsPinThenCloses() {
        // A private profile whose registeredName holds four digits. The share page shows them one
        // digit per view.
        profile["isPrivate"] = true
        profile["registeredName"] = "4821"
        openSetup { activity, setup ->
            setup.viewModel.goToNextStep(true)
            idleUntil { host(activity) is ProfileSetupShareProfileFragment }
            val share = host(activity) as ProfileSetupShareProfileFragment
            idleUntil { text(share, R.id.digit1).isNotEmpty() }
            assertEquals("4821", listOf(R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4).joinToString("") { text(share, it) })
            assertEquals("Anna Jansen", text(share, R.id.name))
            assertTrue(text(share, R.id.description).startsWith("Your profile is private"))
            // Share starts a chooser intent, and Finish returns to the profile.
            click(share, R.id.share_button)
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
            click(share, R.id.finish_button)
            idleUntil { activity.navController.currentDestination?.id == R.id.profile }
        }
    }

    @Test
    fun firstStartOnboardsAProfileThatTheProfileShowsAndLaterStartsSkip() {
        // No token is stored, so the app starts with neither a login nor a profile.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                // Neither a login nor a profile: the onboarding opens
                click(activity, "Create a profile")
                idleUntil { activity.navController.currentDestination?.id == R.id.onboardingAnonymousNameFragment }
                // Creating a profile makes the server hand out profile id 502 before the name is
                // asked for.
                assertEquals(502L, profile["id"])
                // The name is typed with spaces around it and must reach the server trimmed.
                host(activity)!!.requireView().findViewById<TextView>(R.id.name_input).text = " Sam "
                click(activity, "Next")
                idleUntil { activity.navController.currentDestination?.id == R.id.onboardingRoleFragment }
                assertEquals("Sam", profile["firstName"])
                click(activity, "Volunteer")
                idleUntil { activity.navController.currentDestination?.id == R.id.timeline }
                // Choosing volunteer finishes onboarding: the server keeps the role and onboarded
                // 2, and the app lands on the timeline.
                assertEquals(listOf("VOLUNTEER", 2L), listOf(settings["role"], settings["onboarded"]))
                // The profile without an account: its name, and an account to create
                waitForTexts(activity, "Your profile")
                click(activity, "Your profile")
                waitForTexts(activity, "Sam")
                assertEquals(R.id.profile, activity.navController.currentDestination?.id)
                // A profile without an account offers to create one, which starts the register
                // activity for a result.
                click(activity, "Create an account")
                assertEquals(nu.veldezo.sportid.register.RegisterActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
            }
        }
        // A second launch with the same stored state must open the timeline directly, so
        // onboarding runs only once.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { assertEquals(R.id.timeline, it.navController.currentDestination?.id) }
        }
    }
}
