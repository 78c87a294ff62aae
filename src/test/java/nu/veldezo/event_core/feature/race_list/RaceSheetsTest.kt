/*
 * Opens the live tracking map in MainActivity under Robolectric, fed by a stub server on a free
 * port, and drives the race picker and race info bottom sheets by clicking rows. onMap waits until
 * the map's race item shows the first race. openSheet selects an item of the map's navigation and
 * returns the topmost fragment of the nav host, and rowsOf lays out the sheet's RecyclerView until
 * the expected rows appear. All waiting runs the paused main looper between real-time sleeps, so
 * server replies and posted work both get to run.
 */
package nu.veldezo.event_core.feature.race_list

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import nu.veldezo.event_core.feature.tracking.TrackingViewModel
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailBottomSheetFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The tracking map's "Race" and "Race info" sheets, from MainActivity against the stub server. */
@RunWith(RobolectricTestRunner::class)
class RaceSheetsTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port. The app is pointed at the server before any
        // activity launches.
        server = StubServer.start(0)
        server.pointAppHere()
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun racePickerListsTheRacesUngroupedAndATappedRaceIsShownOnTheMap() = onMap { activity, map ->
        val sheet = openSheet(activity, map, R.id.race_select, RaceListBottomSheetFragment::class.java)
        // Waits until exactly two race rows are bound.
        val rows = rowsOf(sheet, R.id.recycler) { it.size == 2 }
        // Six or fewer races: no day headers, each race with its full date, the shown race checked.
        assertEquals(listOf("Marathon · 42.2 km", "10 km · 10 km"), rows.map { text(it, R.id.name_and_distance) })
        // Only the race the map shows, the first one, has its check mark visible; the other's
        // check is invisible but still takes up space.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), rows.map { it.findViewById<View>(R.id.check).visibility })
        assertTrue(text(rows[0], R.id.info)!!.startsWith("Sunday, June 14, 2026"))
        rows[1].performClick()
        // Picking a race changes the title of the map's race item. The sheet closes, leaving the
        // tracking destination current.
        waitFor { raceTitle(map) == "10 km" }
        assertEquals(R.id.tracking, activity.navController.currentDestination!!.id)
    }

    @Test
    fun moreThanSixRacesAreGroupedByDayWithTheShownRacesDayOpen() {
        // These races are added to the server state before the activity launches, so the first
        // load already sees seven races, more than the six that a flat list allows.
        @Suppress("UNCHECKED_CAST")
        val races = server.state["races"] as MutableList<Any>
        // One start falls on Sunday and four on Saturday, deliberately out of start order.
        for ((i, start) in listOf("2026-06-13T10:00:00+02:00", "2026-06-13T09:00:00+02:00", "2026-06-14T15:00:00+02:00",
            "2026-06-13T12:00:00+02:00", "2026-06-13T14:00:00+02:00").withIndex()) {
            // Ids run 21 to 25 in list order, so each name follows its position in the list, not
            // its start time.
            races += mapOf("id" to 21L + i, "eventId" to 1L, "name" to "Race ${21 + i}", "distance" to 5000L, "start" to start)
        }
        onMap { activity, map ->
            val sheet = openSheet(activity, map, R.id.race_select, RaceListBottomSheetFragment::class.java)
            // Saturday closed, Sunday (the Marathon's day) open with its races in start order.
            var rows = rowsOf(sheet, R.id.recycler) { it.size == 5 }
            // The five rows are the Saturday header, the Sunday header, then Sunday's Marathon, 10
            // km and Race 23 (15:00). A header row has a date text and a race row a name text.
            assertEquals(listOf("Saturday, June 13, 2026", "Sunday, June 14, 2026", "Marathon · 42.2 km", "10 km · 10 km",
                "Race 23 · 5 km"), rows.map { text(it, R.id.date) ?: text(it, R.id.name_and_distance) })
            // The arrow is at 0 degrees on the closed Saturday header and turned to 180 on the
            // open Sunday one.
            assertEquals(listOf(0f, 180f), rows.take(2).map { it.findViewById<View>(R.id.arrow).rotation })
            rows[0].performClick()
            // Opening Saturday adds its four races below its header: 5 + 4 = 9 rows.
            rows = rowsOf(sheet, R.id.recycler) { it.size == 9 }
            // Rows 1 to 4 are sorted by start time: Race 22 at 09:00, Race 21 at 10:00, Race 24 at
            // 12:00 and Race 25 at 14:00.
            assertEquals(listOf("Race 22 · 5 km", "Race 21 · 5 km", "Race 24 · 5 km", "Race 25 · 5 km"),
                rows.subList(1, 5).map { text(it, R.id.name_and_distance) })
        }
    }

    @Test
    fun raceInfoGroupsThePoisByCategoryAndATappedPoiIsSelectedOnTheMap() = onMap { activity, map ->
        val sheet = openSheet(activity, map, R.id.race_detail, RaceDetailBottomSheetFragment::class.java)
        // While closed, the sheet shows only the two category headers.
        var rows = rowsOf(sheet, R.id.poiRecycler) { it.size == 2 }
        assertEquals(listOf("Medical", "Refreshments"), rows.map { text(it, R.id.name) })
        // Tapping the second category opens it below itself with its two points, giving 4 rows
        // with the stations at positions 2 and 3.
        rows[1].performClick()
        rows = rowsOf(sheet, R.id.poiRecycler) { it.size == 4 }
        assertEquals(listOf("Water station", "Water station 30 km"), rows.drop(2).map { text(it, R.id.name) })
        assertEquals("Water, sports drink and bananas · 30.0 km", text(rows[3], R.id.info))
        // Tapping the open header closes it again (2 rows); the next two clicks reopen it and tap
        // the 30 km station.
        rows[1].performClick()
        rows = rowsOf(sheet, R.id.poiRecycler) { it.size == 2 }
        rows[1].performClick()
        rowsOf(sheet, R.id.poiRecycler) { it.size == 4 }[3].performClick()
        idle()
        assertEquals(R.id.tracking, activity.navController.currentDestination!!.id)
        // The tapped point becomes the view model's selected point, its name fills the map's point
        // sheet, and that sheet is collapsed rather than hidden.
        assertEquals(204L, ViewModelProvider(map)[TrackingViewModel::class.java].selectedPoi.value!!.id)
        assertEquals("Water station 30 km", map.binding.poiBottomSheet.poiName.text.toString())
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(map.binding.poiBottomSheet.root).state)
    }

    /** Opens the map from the "Live" item, once it shows the event's first race. */
    private fun onMap(block: (MainActivity, TrackingMapFragment) -> Unit) {
        // use closes the scenario once the block ends, even when an assertion fails.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tracking
                idle()
                // The cast fails unless the top fragment of the nav host is the map.
                val map = current(activity) as TrackingMapFragment
                waitFor { raceTitle(map) == "Marathon" }
                block(activity, map)
            }
        }
    }

    private fun raceTitle(map: TrackingMapFragment) = map.binding.trackingNav.menu.findItem(R.id.race_select).title

    private fun <T : Fragment> openSheet(activity: MainActivity, map: TrackingMapFragment, item: Int, type: Class<T>): T {
        map.binding.trackingNav.selectedItemId = item
        idle()
        // type.cast throws ClassCastException if the top fragment is not the requested sheet, and
        // the !! throws if there is none.
        return type.cast(current(activity))!!
    }

    private fun current(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()

    /** The list's rows once [ready] holds for them, in order. */
    private fun rowsOf(sheet: Fragment, list: Int, ready: (List<View>) -> Boolean): List<View> {
        val recycler = sheet.requireView().findViewById<RecyclerView>(list)
        // Children are sorted by their top edge, since a RecyclerView's child order need not match
        // what is on screen after items are added or removed.
        fun rows() = (0 until recycler.childCount).map { recycler.getChildAt(it) }.sortedBy { it.top }
        // measure(0, 0) passes UNSPECIFIED for both axes. The 1080 by 4000 layout is tall enough
        // for every row to become a child, and it is repeated each round so adapter changes get
        // laid out without a real frame.
        waitFor { recycler.measure(0, 0); recycler.layout(0, 0, 1080, 4000); ready(rows()) }
        return rows()
    }

    private fun text(row: View, id: Int): String? = row.findViewById<TextView>(id)?.text?.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            idle()
            if (condition()) return
            // After 30 s of real time, check throws IllegalStateException. The condition is tested
            // after every idle, including the first one.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
