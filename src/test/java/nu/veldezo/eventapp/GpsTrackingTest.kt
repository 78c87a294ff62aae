/*
 * Tests GPS self-tracking on the tracking map for participant 101 of the logged-in user. The
 * server clock is fixed to chosen instants, which sets where the race stands. Location permission,
 * the GPS provider and position fixes are simulated through Robolectric shadows. Every test first
 * opens the map through openMap. It then presses the map's buttons and waits, with waitFor, until
 * the server's GPS session state, the positions it received and the shown controls agree.
 * Feature.enabled is global, so it is put back after each test.
 */
package nu.veldezo.eventapp

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.millenniumrunning.R
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import nu.veldezo.event_core.global.Feature
import nu.veldezo.sportid.data.model.AuthToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** GPS self-tracking of the logged-in user's participant (Anna, 101, marathon) on the tracking map. */
@RunWith(RobolectricTestRunner::class)
class GpsTrackingTest {
    private lateinit var server: StubServer
    /**
     * Getters, so they always read the current test's application and its location manager.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Before
    fun startServer() {
        server = StubServer.start(0)
        // An hour into the marathon (start 09:00 +02:00).
        server.clock = Clock.fixed(Instant.parse("2026-06-14T08:00:00Z"), ZoneOffset.UTC)
        // The clock is set before the app is pointed here, so the first race data already reflects
        // the fixed time.
        server.pointAppHere()
        // The token is stored before any test launches MainActivity, so the app starts logged in
        // as the user whose participant is 101.
        AuthToken().apply { accessToken = server.logIn() }.store()
    }

    @After
    fun stop() {
        // One test empties Feature.enabled; it is global, so it is set back to these three
        // features before the next test.
        Feature.enabled = setOf(Feature.GPS_TRACKING, Feature.LIVE_TRACKING, Feature.PROFILE)
        stopKoin()
        server.stop()
    }

    /**
     * Unlike a plain idle, idleFor moves the looper's fake clock by 50 ms on every pass, so polls
     * and delayed tasks in the app keep running while the test waits; it fails after 30 s of wall
     * time.
     */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < until)
            Thread.sleep(50)
        }
    }

    private fun openMap(activity: MainActivity): TrackingMapFragment {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tracking
        shadowOf(Looper.getMainLooper()).idle()
        // The map is the nav host's primary fragment once the tracking tab is selected.
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as TrackingMapFragment
        // Waits until a race is loaded, since the GPS controls depend on it.
        waitFor { map.trackingViewModel.race.value != null }
        // Any dialog shown on opening is closed; getLatestDialog may be null.
        ShadowDialog.getLatestDialog()?.dismiss()
        return map
    }

    private fun allowLocation(gpsOn: Boolean) {
        // Grants both location permissions; gpsOn only decides whether the GPS provider reports as
        // enabled.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn)
    }

    private fun moveTo(latitude: Double) {
        // Each call delivers one GPS fix; only the latitude changes, the longitude stays 4.9.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; longitude = 4.9 })
    }

    /**
     * Null while participant 101 has no GPS session on the server.
     */
    private fun session() = server.gpsSession(101L)

    /**
     * Matches by message because another error dialog may be showing as well; returns the last
     * matching dialog still on screen, or null.
     */
    private fun dialogSaying(message: String) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .lastOrNull { it.isShowing && it.findViewById<android.widget.TextView>(android.R.id.message)?.text == message }

    @Test
    fun theControlsShowOnlyForTheUsersRunningRaceWithTheFeatureOn() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val map = openMap(activity)
                // By default the user's running race is selected, so the controls and start are
                // shown.
                waitFor { map.binding.gpsTrackingContent.isShown && map.binding.start.isShown }

                // The 10 km is not the user's race.
                map.parentFragmentManager.setFragmentResult("request_selected_race", bundleOf("key_selected_race" to 12L))
                // Choosing race 12 hides the controls.
                waitFor { !map.binding.gpsTrackingContent.isShown }

                map.parentFragmentManager.setFragmentResult("request_selected_race", bundleOf("key_selected_race" to 11L))
                // Back on race 11, the user's race, they show again.
                waitFor { map.binding.gpsTrackingContent.isShown }
                // With no features enabled, the controls must stay hidden even for the user's own
                // race.
                Feature.enabled = emptySet()
                // Selecting 12 and then 11 makes the map handle race 11 again now that the
                // features are off.
                map.parentFragmentManager.setFragmentResult("request_selected_race", bundleOf("key_selected_race" to 12L))
                map.parentFragmentManager.setFragmentResult("request_selected_race", bundleOf("key_selected_race" to 11L))
                // Waits for race 11 to load before checking, so the hidden state is not read too
                // early.
                waitFor { map.trackingViewModel.race.value?.id == 11L }
                assertFalse(map.binding.gpsTrackingContent.isShown)
            }
        }
    }

    @Test
    fun startPauseResumeAndAConfirmedStopSendPositionsOnlyWhileTracking() {
        allowLocation(gpsOn = true)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var map: TrackingMapFragment
            scenario.onActivity { activity ->
                map = openMap(activity)
                waitFor { map.binding.start.isShown }
                map.binding.start.performClick()
                // The server session is "Started" and the pause control replaces start.
                waitFor { session()?.get("state") == "Started" && map.binding.pauseGroup.isShown }
                assertTrue(map.binding.stopGroup.isShown)
                assertFalse(map.binding.start.isShown)
                waitFor { map.binding.timer.text.toString() == "Anna Jansen" }

                moveTo(52.37)
                // One fix while tracking gives one position on the server.
                waitFor { server.gpsPositions(101L).size == 1 }
            }
            // Away from the screen and back: the running session goes on sending positions.
            scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
            scenario.onActivity {
                moveTo(52.375)
                // The session keeps sending after the activity was taken back to STARTED and then
                // RESUMED.
                waitFor { server.gpsPositions(101L).size == 2 }
                // GPS off: no positions go out.
                map.binding.gpsEnabled.performClick()
                waitFor { map.binding.gpsDisabledGroup.isShown }
                // This fix arrives while sending is off; the final count of two shows it is never
                // sent.
                moveTo(52.38)

                map.binding.pause.performClick()
                // Pause and resume are each mirrored in the server session state.
                waitFor { session()?.get("state") == "Paused" && map.binding.resumeGroup.isShown }
                map.binding.resume.performClick()
                waitFor { session()?.get("state") == "Started" && map.binding.pauseGroup.isShown }

                map.binding.stop.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // Stop only asks; the positive button confirms it.
                val confirm = ShadowDialog.getLatestDialog() as AlertDialog
                confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                // A confirmed stop removes the session on the server and shows start again.
                waitFor { session() == null && map.binding.start.isShown }
                map.binding.gpsEnabled.performClick()
                moveTo(52.39)
                shadowOf(Looper.getMainLooper()).idle()
                // Sending is on again and a fix arrives after the stop; the idle and sleep give
                // any upload time to reach the server.
                Thread.sleep(300)
                // Still two: only fixes received while the session ran with sending on were sent.
                assertEquals(2, server.gpsPositions(101L).size)
            }
        }
    }

    @Test
    fun beforeTheStartTheHeadlineCountsDownAndAFinishShowsTheRaceFinishDialog() {
        // 06:30Z is 08:30 at +02:00, half an hour before the 09:00 start.
        server.clock = Clock.fixed(Instant.parse("2026-06-14T06:30:00Z"), ZoneOffset.UTC)
        allowLocation(gpsOn = true)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val map = openMap(activity)
                // Before the start, the status line counts down.
                waitFor { map.binding.statusLine.text.toString() == "until the start" }
                map.binding.start.performClick()
                waitFor { session()?.get("state") == "Started" && map.binding.pauseGroup.isShown }
                // Paused before the start: resume and stop are offered.
                map.binding.pause.performClick()
                waitFor { session()?.get("state") == "Paused" && map.binding.resumeGroup.isShown && map.binding.stopGroup.isShown }
                // Pausing before the start keeps start hidden.
                assertFalse(map.binding.start.isShown)
                map.binding.resume.performClick()
                waitFor { session()?.get("state") == "Started" && map.binding.pauseGroup.isShown }

                // Anna runs the marathon in 3.5 hours (Ben, still running, in 3.9): the polled finish passing brings
                // the dialog while the map stays open, and the session ends on the server.
                server.clock = Clock.fixed(Instant.parse("2026-06-14T10:40:00Z"), ZoneOffset.UTC)
                // The clock now reads 10:40Z, 12:40 at +02:00, 3 h 40 after the start: Anna's
                // 3.5-hour finish (12:30) has passed and Ben's 3.9-hour finish (about 12:54) has
                // not, so only her finish can bring the dialog.
                waitFor { activity.navController.currentDestination!!.id == R.id.raceFinishDialog }
                waitFor { session() == null }
                // Closing the finish dialog returns to the tracking map.
                ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.closeButton).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(R.id.tracking, activity.navController.currentDestination!!.id)
            }
        }
    }

    @Test
    fun aFailedStartOffersARestartAndAFailedStopAForceStop() {
        allowLocation(gpsOn = true)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val map = openMap(activity)
                waitFor { map.binding.start.isShown }
                // Kept so the restarted server listens on the same port the app is already
                // configured for.
                val port = server.port()
                server.stop()
                // With the server down, the start request fails.
                map.binding.start.performClick()
                // The restart offer (a refresh failing meanwhile may show its own error too).
                waitFor { dialogSaying("Tracking could not start. Try again?") != null }
                // The field is reassigned so @After stops this new instance.
                server = StubServer.start(port)
                // The positive button retries the start, which now succeeds.
                dialogSaying("Tracking could not start. Try again?")!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                waitFor { session()?.get("state") == "Started" && map.binding.pauseGroup.isShown }

                // Down again, so the stop request fails after it is confirmed.
                server.stop()
                map.binding.stop.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                dialogSaying("Your phone stops sending your position for this race.")!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                // A failed stop offers the force stop button.
                waitFor { map.binding.forceStopButton.isShown }
                map.binding.forceStopButton.performClick()
                // Force stop ends tracking with the server still down, bringing start back.
                waitFor { map.binding.start.isShown && !map.binding.forceStopButton.isShown }
            }
        }
    }

    @Test
    fun startAsksForThePermissionWithARationaleThenForGpsThenOpensTheLocationSettings() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val map = openMap(activity)
                waitFor { map.binding.start.isShown }
                // With a rationale due, start shows an explanation dialog before asking.
                shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
                map.binding.start.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // Its positive button leads to the system request for fine location.
                assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))

                shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false)
                // Permissions are now granted but the GPS provider is off.
                allowLocation(gpsOn = false)
                // Start now asks for GPS instead of starting.
                map.binding.start.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // The dialog's positive button opens the system location settings.
                assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
                // No session was ever created on the server.
                assertNull(session())
            }
        }
    }
}
