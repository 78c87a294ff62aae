/*
 * Tests the live tracking map, opened from MainActivity's bottom navigation against a StubServer
 * whose clock is fixed during the marathon, so the server reports participants on the course.
 * openMap selects the tab, takes the TrackingMapFragment out of the nav host and waits until both
 * points of interest and participants have arrived. waitFor alternates idling the main looper with
 * real sleeps, so background network calls can finish. Tests then act through the fragment's
 * binding, its Google Map markers and polylines, its TrackingViewModel and fragment results. They
 * read Robolectric's shadows for dialogs, started activities, permissions and log lines. Markers
 * are told apart by the class of their tag.
 */
package nu.veldezo.eventapp

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import app.tracking.ui.TrackingMapInteractionListener
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mylaps.eventapp.millenniumrunning.R
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import stubs.server.StubServer

/** The live tracking map, opened from MainActivity's "Live" item against the stub server on race day. */
@RunWith(RobolectricTestRunner::class)
class TrackingMapTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        // An hour into the marathon (start 09:00 +02:00): its runners are out on the course.
        server.clock = Clock.fixed(Instant.parse("2026-06-14T08:00:00Z"), ZoneOffset.UTC)
        server.pointAppHere()
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /** Idles the main looper until [done] holds, giving the app's network calls real time. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is 30 seconds of real time, independent of how far the looper's virtual
        // clock has run.
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            // Advances the main looper's fake clock by 50 ms and runs the delayed tasks due in
            // that window before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (done()) return
            // The deadline is checked only after a failed check, so a condition met on the last
            // pass still succeeds.
            assertTrue("timed out", System.currentTimeMillis() < until)
            // The real sleep lets threads outside the main looper, such as those delivering
            // network responses, make progress. Idling the looper alone does not wait for them.
            Thread.sleep(50)
        }
    }

    private fun openMap(activity: MainActivity): TrackingMapFragment {
        // Setting the selected item performs the same navigation as a tap on the Live tab.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tracking
        shadowOf(Looper.getMainLooper()).idle()
        // The current screen is the nav host's primaryNavigationFragment. The cast throws
        // ClassCastException if navigation landed somewhere else.
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as TrackingMapFragment
        // Markers and the participant list load asynchronously. Both a Poi-tagged marker and at
        // least one participant row must exist before the map is returned.
        waitFor { map.googleMap?.markers.orEmpty().any { it.tag is Poi } && map.participantAdapter.itemCount > 0 }
        return map
    }

    /**
     * Class.isInstance also matches subclasses of type, and markers with a null tag never match.
     */
    private fun TrackingMapFragment.markersTagged(type: Class<*>): List<Marker> =
        googleMap!!.markers.filter { type.isInstance(it.tag) }

    /**
     * The race name is shown as the title of the race_select item in the map's own bottom bar.
     */
    private fun raceTitle(map: TrackingMapFragment) = map.binding.trackingNav.menu.findItem(R.id.race_select).title

    @Test
    fun liveOpensTheEventsFirstRaceWithItsCourseAndMarkersAndTheIntroOnce() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                leaveOnboarding(activity)
                val map = openMap(activity)
                assertEquals("Marathon", raceTitle(map))
                // The first polyline drawn is the course, which has five points.
                assertEquals(5, map.googleMap!!.polylines.first().points.size)
                // There is one marker per timing loop, five in all.
                assertEquals(5, map.markersTagged(TimingLoop::class.java).size)
                assertEquals(listOf("Water station"), map.markersTagged(Poi::class.java).map { (it.tag as Poi).name }.take(1))
                // While the map is shown, the window keeps the screen on. The flag is tested as
                // one bit of the window's flags.
                assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
                // The intro dialog shows on this first visit. It is dismissed so it cannot block
                // later steps.
                assertTrue(ShadowDialog.getLatestDialog().isShowing)
                ShadowDialog.getLatestDialog().dismiss()
                // ShadowLog captures android.util.Log output. The analytics event is found under
                // the FirebaseAnalytics tag by the start of its message.
                ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("live_tracking_view") }.let(::assertTrue)

                // Close pops back; opening again shows the same event's intro no more.
                map.binding.trackingNav.selectedItemId = R.id.close
                shadowOf(Looper.getMainLooper()).idle()
                // Close returns to the timeline, and leaving the map also clears the
                // keep-screen-on flag, which is checked next.
                assertEquals(R.id.timeline, activity.navController.currentDestination!!.id)
                assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                // This is the count of dialogs shown so far. If reopening the map showed the intro
                // again, the count would grow by one.
                val shown = ShadowDialog.getShownDialogs().size
                openMap(activity)
                assertEquals(shown, ShadowDialog.getShownDialogs().size)
            }
        }
    }

    @Test
    fun liveParticipantsMoveWithTrailsWhilePollingPausesAndThePagerSelectsThem() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val map = openMap(activity)
                val vm = map.trackingViewModel
                // Two participant markers appear only after passings arrive, which is later than
                // openMap's own wait.
                waitFor { map.markersTagged(Participant::class.java).size == 2 }
                // Each participant also gets a trail, a polyline tagged with that participant.
                assertEquals(2, map.googleMap!!.polylines.count { it.tag is Participant })
                // New passings stop the polling while their markers move; it resumes when they stop.
                waitFor { vm.pollingJob?.isActive == true }
                // The current job is kept so its cancellation can be checked after a new job has
                // replaced vm.pollingJob.
                val polling = vm.pollingJob!!
                // Moving the server clock on by an hour makes it report new passings.
                server.clock = Clock.fixed(Instant.parse("2026-06-14T09:00:00Z"), ZoneOffset.UTC)
                // Runs on the test thread through runBlocking, so the repository has fetched the
                // new passings before the waits below.
                kotlinx.coroutines.runBlocking { vm.livePassingRepository.refreshPassings(11L) }
                // The running poll is cancelled while the new passings move the markers. The next
                // wait sees a fresh job start once they stop.
                waitFor { polling.isCancelled }
                waitFor { vm.pollingJob?.isActive == true }

                // The adapter's order is the order the pager pages through, so index 1 is
                // participant 102 below.
                assertEquals(listOf("Anna Jansen", "Ben Peters"), map.participantAdapter.currentList.map { it.name })
                // The favorites button shows the participant pager.
                map.binding.favorites.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue(map.binding.participantPagerContainer.isShown)
                // With smoothScroll false the page changes at once, and the following idle
                // delivers the page callback that selects that participant.
                map.binding.participantPager.setCurrentItem(1, false)
                shadowOf(Looper.getMainLooper()).idle()
                // Selecting page 1 makes its participant, id 102, the view model's selection.
                assertEquals(102L, vm.selectedParticipantId.value)
                // The card's status names the state, then the time once and the pace.
                val card = (map.binding.participantPager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
                // The card was taken from ViewPager2's first child, its internal RecyclerView, at
                // adapter position 1.
                val status = card.findViewById<android.widget.TextView>(R.id.status).text
                // The status must be three parts joined by " · ": text free of the separator, a
                // time of digits and colons, and a pace ending in " /km". For example, "Running ·
                // 1:02:03 · 5:30 /km" matches.
                assertTrue("$status", Regex("[^·]+ · [\\d:]+ · [\\d:]+ /km").matches(status))
                // The selected participant's marker is raised to z-index 10, and its trail is
                // visible.
                assertEquals(10.0f, vm.markerManager.markers[102L]!!.zIndex)
                assertTrue(vm.markerManager.trails[102L]!!.isVisible)

                // Following the markers puts the camera on the selected participant.
                map.googleMap!!.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(com.google.android.gms.maps.model.LatLng(0.0, 0.0)))
                // The camera was first moved to (0, 0), away from every marker, so this click must
                // move it. A camera already on the marker would pass without the click.
                map.binding.followMarkers.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // This is exact equality: the camera target must be the marker's position itself.
                assertEquals(vm.markerManager.markers[102L]!!.position, map.googleMap!!.cameraPosition.target)
                assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("live_tracking_click_toggle_markers") })

                // A tap on the card opens the participant's detail.
                (map.binding.participantPager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView)
                    .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // The card tap navigates to the participant detail bottom sheet.
                assertEquals(R.id.participantDetailBottomSheetFragment, activity.navController.currentDestination!!.id)
            }
        }
    }

    @Test
    fun aMarkerTapSelectsTheParticipantThePoiOrThePoiAtTheLoopAndTheSheetFollows() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val map = openMap(activity)
                val vm = map.trackingViewModel
                waitFor { map.markersTagged(Participant::class.java).isNotEmpty() }
                // The listener is built on the fragment directly, so calling its onInfoWindowClick
                // acts as a tap on a marker.
                val listener = TrackingMapInteractionListener(map)
                val sheet = BottomSheetBehavior.from(map.binding.poiBottomSheet.root)

                listener.onInfoWindowClick(map.markersTagged(Poi::class.java).first())
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals("Water station", vm.selectedPoi.value!!.name)
                // Selecting a POI opens the POI sheet collapsed, not expanded.
                assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)

                // The loop at 21.1 km holds the drinks post of the same place.
                listener.onInfoWindowClick(map.markersTagged(TimingLoop::class.java).first { (it.tag as TimingLoop).id == 1103L })
                shadowOf(Looper.getMainLooper()).idle()
                // The selection must be the POI whose marker shares the position of the third loop
                // marker, so the loop tap resolves to that POI.
                assertEquals(map.markersTagged(Poi::class.java).first { it.position == map.markersTagged(TimingLoop::class.java)[2].position }.tag, vm.selectedPoi.value)

                // A tap on Ben's marker shows his card, and the selection stays his.
                waitFor { map.markersTagged(Participant::class.java).size == 2 }
                // Wait first for both participant markers, so participant 102's marker exists to
                // be tapped.
                listener.onInfoWindowClick(map.markersTagged(Participant::class.java).first { (it.tag as Participant).id == 102L })
                shadowOf(Looper.getMainLooper()).idle()
                // Tapping a participant clears the POI selection and selects participant 102. It
                // also pages the card pager to that participant.
                assertNull(vm.selectedPoi.value)
                assertEquals(102L, vm.selectedParticipantId.value)
                assertEquals(102L, map.participantAdapter.currentList[map.binding.participantPager.currentItem].id)

                // A POI picked in the race's sheet shows; hiding the sheet clears it.
                map.parentFragmentManager.setFragmentResult("request_selected_poi", bundleOf("key_selected_poi" to map.markersTagged(Poi::class.java).first().tag as Poi))
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)
                // The collapsed sheet leaves the Close / race / Race info bar uncovered.
                val shown = android.graphics.Rect().also { map.binding.poiBottomSheet.root.getGlobalVisibleRect(it) }
                val nav = IntArray(2).also { map.binding.trackingNav.getLocationInWindow(it) }
                assertTrue("sheet $shown over the nav at ${nav[1]}", shown.height() > 0 && shown.bottom <= nav[1])
                // Hiding the sheet by setting its state, as a swipe would, clears the selected
                // POI.
                sheet.state = BottomSheetBehavior.STATE_HIDDEN
                shadowOf(Looper.getMainLooper()).idle()
                assertNull(vm.selectedPoi.value)
            }
        }
    }

    @Test
    fun aPickedRaceIsShownAndIsTheRaceTheMapOpensWithNextTime() {
        // Both races under way: the marathon's Anna and Ben, the 10 km's Carla.
        server.clock = Clock.fixed(Instant.parse("2026-06-14T09:30:00Z"), ZoneOffset.UTC)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val map = openMap(activity)
                waitFor { map.markersTagged(Participant::class.java).size == 2 }
                // The race is picked by its id through the same fragment-result route the race
                // sheet uses.
                map.parentFragmentManager.setFragmentResult("request_selected_race", bundleOf("key_selected_race" to 12L))
                waitFor { raceTitle(map) == "10 km" }
                // Only the picked race's course and runners are drawn.
                assertEquals(listOf(map.trackingViewModel.race.value!!.routes()), map.googleMap!!.polylines.filter { it.tag == null }.map { it.points })
                // Participants of the other race are removed, leaving only participant 103.
                waitFor { map.markersTagged(Participant::class.java).map { (it.tag as Participant).id } == listOf(103L) }
                // The pick is saved under last_viewed_race. The -1 is only the default returned
                // for a missing key.
                assertEquals(12L, AppPreferences.defaultPreferences.getLong("last_viewed_race", -1L))
                activity.onBackPressedDispatcher.onBackPressed()
                shadowOf(Looper.getMainLooper()).idle()
                // Reopening the map after going back uses that saved race, so the 10 km title
                // returns.
                val again = openMap(activity)
                waitFor { raceTitle(again) == "10 km" }
            }
        }
    }

    @Test
    fun poiMarkersHideAndShowAndFindParticipantsOpensTheFavourites() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val map = openMap(activity)
                map.binding.showPoiButton.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // One click hides all POI markers, and the next click shows them again.
                assertTrue(map.markersTagged(Poi::class.java).isEmpty())
                map.binding.showPoiButton.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertFalse(map.markersTagged(Poi::class.java).isEmpty())

                map.binding.findParticipantsButton.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // Find participants opens the favorites screen and logs its own analytics event.
                assertEquals(R.id.favoritesFragment, activity.navController.currentDestination!!.id)
                assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("live_tracking_click_following") })
            }
        }
    }

    @Test
    fun myLocationAsksForThePermissionAndGpsThenCentresTheMap() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val map = openMap(activity)
                // The intro dialog may or may not be showing here, which is why the call is
                // null-safe.
                ShadowDialog.getLatestDialog()?.dismiss()
                map.binding.myLocation.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                // Without the permission, the first tap only asks for fine location.
                assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))

                // With the permission granted but GPS off, the tap shows a dialog instead of
                // centring the map.
                shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
                map.binding.myLocation.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue(ShadowDialog.getLatestDialog().isShowing)
                ShadowDialog.getLatestDialog().dismiss()

                shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
                // A simulated GPS fix is set, and the next tap must centre the camera on it,
                // checked by exact latitude.
                shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.0; longitude = 5.0 })
                map.binding.myLocation.performClick()
                waitFor { map.googleMap!!.cameraPosition.target.latitude == 52.0 }
            }
        }
    }

    @Test
    fun aNetworkErrorShowsTheOopsDialog() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val map = openMap(activity)
                ShadowDialog.getLatestDialog()?.dismiss()
                // Stopping the server makes every further request fail.
                server.stop()
                map.trackingViewModel.resumePolling()
                // The refresh runs directly, so the failing request happens now rather than at the
                // next poll. The error dialog appears later on the main looper, so the wait polls
                // for it.
                kotlinx.coroutines.runBlocking { map.trackingViewModel.refreshParticipants() }
                waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
                // The dialog's message view is android.R.id.message, and it is checked by its
                // opening words.
                assertTrue(ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message).text.startsWith("Something went wrong"))
            }
        }
    }
}
