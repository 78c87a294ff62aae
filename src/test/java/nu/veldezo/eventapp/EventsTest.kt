/*
 * Drives the events screens through the UI from the app's start. A fresh StubServer is used per
 * test, and its mutable state ("events" list, "profile" map) is edited mid-test to simulate
 * server-side changes that a refresh or new request must pick up. Each test runs inside onApp,
 * which leaves onboarding first. Each test then clicks visible texts and waits until the shown
 * texts match, because server answers arrive on other threads. The tall screen qualifier keeps all
 * rows laid out so texts can find them.
 */
package nu.veldezo.eventapp

import android.content.Intent
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.dialogs.EventFilterAdapter
import app.pace.DateRangeFilterViewHolder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.mylaps.eventapp.millenniumrunning.R
import directions.EventsOverviewAction
import java.time.LocalDate
import java.time.ZoneOffset
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterState
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** The events screens, from the app's start against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class EventsTest {
    /**
     * Replaced per test in startServer.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        server.pointAppHere()
    }

    @After
    fun stop() {
        // Stopping Koin lets the next test's application start it again.
        stopKoin()
        server.stop()
    }

    /**
     * A getter, so every read returns the server's live list; adding to it or renaming an entry
     * changes what the server answers next.
     */
    @Suppress("UNCHECKED_CAST")
    private val events get() = server.state["events"] as MutableList<MutableMap<String, Any>>

    @Test
    fun eventsListOverviewExploreAndSavedEventsShowAndRefresh() = onApp { activity ->
        click(activity, waitForTexts(activity, "Add profile").let { "Add profile" })
        click(activity, waitForTexts(activity, "Explore the event").let { "Explore the event" })
        // The explore destination.
        assertEquals(R.id.explore, activity.navController.currentDestination!!.id)
        waitForTexts(activity, "Harbour Night Run 2026")
        @Suppress("UNCHECKED_CAST")
        val profile = server.state["profile"] as MutableMap<String, Any>
        click(activity, "Save")
        // Tapping the "Saved" label toggles the save off again.
        click(activity, waitForTexts(activity, "Saved").let { "Saved" })
        waitUntil(activity, "unsaved") { "Saved" !in it && profile["savedEvents"] == emptyList<Any>() }
        // Changed on the server only, with no UI action: the saved events screen must show just
        // event 3, "Forest Trail 2027".
        profile["savedEvents"] = mutableListOf(3L)
        click(activity, "Saved events")
        assertEquals(R.id.savedEventsFragment, activity.navController.currentDestination!!.id)
        waitUntil(activity, "showed the saved event only") { "Forest Trail 2027" in it && "City Marathon 2026" !in it }
        // Adding event 1 ("City Marathon 2026") only appears after the pull-to-refresh below.
        profile["savedEvents"] = mutableListOf(1L, 3L)
        pullToRefresh(activity.findViewById(R.id.swipeRefresh))
        waitForTexts(activity, "City Marathon 2026")
        activity.navController.navigate(R.id.eventsListFragment)
        waitForTexts(activity, "Harbour Night Run 2026")
        // Event 4 is appended to the server list and is expected only after a refresh.
        events += mutableMapOf<String, Any>("id" to 4L, "name" to "Canal Swim 2027", "date" to "2027-07-01", "finished" to false)
        pullToRefresh(activity.findViewById(R.id.swipeRefresh))
        waitForTexts(activity, "Canal Swim 2027")
        activity.navController.navigate(EventsOverviewAction(null, -1L, false))
        // The label has two spaces before the arrow and must match exactly.
        val overview = waitForTexts(activity, "Upcoming  ›")
        assertTrue(overview.toString(), overview.containsAll(listOf("Sports", "Running", "Finished  ›", "Forest Trail 2027", "City Marathon 2026")))
        // The upcoming section is laid out before the finished one.
        assertTrue(overview.indexOf("Forest Trail 2027") < overview.indexOf("Finished  ›"))
        click(activity, "Upcoming  ›")
        assertEquals(R.id.eventsListFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun searchNeedsThreeCharactersKeepsItsQueryOnRefreshAndSavesSharesAndOpensEvents() = onApp { activity ->
        activity.navController.navigate(R.id.eventsListFragment)
        // The search field takes focus when the screen opens.
        click(activity, "Search events")
        waitForTexts(activity, "Forest Trail 2027")
        val input = activity.findViewById<EditText>(R.id.searchBarInput)
        assertTrue(input.hasFocus())
        // Three characters start a search: "Har" keeps Harbour Night Run and drops Forest Trail.
        input.setText("Har")
        waitUntil(activity, "searched") { "Forest Trail 2027" !in it && "Harbour Night Run 2026" in it }
        input.setText("Fo")
        // With a two-character query, a full second of looper time passes and the list still shows
        // the "Har" results, so fewer than three characters never replace them.
        idleFor(1000)
        assertFalse("Forest Trail 2027" in waitForTexts(activity, "Harbour Night Run 2026"))
        input.setText("Harb")
        // Entry 1 of the server list is event 2, "Harbour Night Run 2026" (it opens as event id 2
        // below); renaming it shows whether the refresh reloads with the "Harb" query kept.
        events[1]["name"] = "Harbour Night Run 2026 (sold out)"
        val swipe = activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefresh)
        pullToRefresh(swipe)
        waitUntil(activity, "kept the query and stopped the spinner") { "Harbour Night Run 2026 (sold out)" in it && "Forest Trail 2027" !in it && !swipe.isRefreshing }
        // Saved with a query too short to search: the row shows it, and a second tap unsaves.
        input.setText("Ha")
        // The row's save still works with a query below three characters.
        click(activity, "Save")
        // The casts read the server's profile map on each poll; the check holds once savedEvents
        // is a non-empty list.
        waitUntil(activity, "saved") { ((server.state["profile"] as Map<*, *>)["savedEvents"] as? List<*>)?.isNotEmpty() == true }
        click(activity, waitForTexts(activity, "Saved").let { "Saved" })
        waitUntil(activity, "unsaved") { ((server.state["profile"] as Map<*, *>)["savedEvents"] as? List<*>)?.isEmpty() == true }
        // An empty query brings back the full list.
        input.setText("")
        waitForTexts(activity, "Forest Trail 2027")
        click(activity, "Share")
        // Share launches a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        click(activity, "Harbour Night Run 2026 (sold out)")
        // Opening an event switches to it (id 2) and lands on its timeline.
        assertEquals(R.id.timeline, activity.navController.currentDestination!!.id)
        assertEquals(2L, config.EventConfig.eventId())
        // Nothing is left to pop, so the events list is not kept under the new event's timeline.
        assertFalse(activity.navController.popBackStack())
        waitForTexts(activity, "Harbour Night Run 2026 (sold out)")
    }

    @Test
    fun eventDetailSheetSharesSavesShowsEventsLikeItAndOpensTheEvent() = onApp { activity ->
        events += mutableMapOf<String, Any>("id" to 4L, "name" to "Canal Swim 2027", "date" to "2027-07-01", "finished" to false)
        activity.navController.navigate(EventsOverviewAction(null, -1L, false))
        click(activity, waitForTexts(activity, "Forest Trail 2027").let { "Forest Trail 2027" })
        assertEquals(R.id.eventDetailBottomSheetFragment, activity.navController.currentDestination!!.id)
        // The loaded sheet shows the date and place line twice.
        waitUntil(activity, "loaded the event") { texts -> texts.count { it == "2027-04-18 · Bastogne" } == 2 }
        click(activity, "Share")
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        click(activity, "Save")
        waitForTexts(activity, "Saved")
        click(activity, "More events like this")
        assertEquals(R.id.searchEventsFragment, activity.navController.currentDestination!!.id)
        waitUntil(activity, "showed the running events only") { it.containsAll(listOf("City Marathon 2026", "Forest Trail 2027")) && "Canal Swim 2027" !in it }
        // Back returns to the overview, where the event is tapped again.
        activity.onBackPressedDispatcher.onBackPressed()
        click(activity, waitForTexts(activity, "Forest Trail 2027").let { "Forest Trail 2027" })
        // Waiting for "Saved" confirms the earlier save still shows before "Open event" is tapped.
        click(activity, waitForTexts(activity, "Saved").let { "Open event" })
        // Opening switches the app to event 3.
        assertEquals(3L, config.EventConfig.eventId())
        waitForTexts(activity, "Forest Trail 2027")
        assertEquals(R.id.timeline, activity.navController.currentDestination!!.id)
    }

    @Test
    fun theFilterNarrowsTheEventsAndResetsAfterAConfirm() = onApp { activity ->
        activity.navController.navigate(R.id.eventsListFragment)
        // The first "Filter" opens the filter map; the second opens the filter sheet over it.
        click(activity, "Filter")
        assertEquals(R.id.eventsFilterMapFragment, activity.navController.currentDestination!!.id)
        waitForTexts(activity, "Forest Trail 2027")
        click(activity, "Filter")
        val sheet = sheet(activity)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idle()
        // Midnight UTC on 1 January of the current year; the presets are the four quarters, e.g.
        // in 2026 they start 2026-01-01, 04-01, 07-01 and 10-01, and the last ends
        // 2026-12-31T23:59:59Z.
        val year = LocalDate.now().withDayOfYear(1).atStartOfDay(ZoneOffset.UTC)
        // Exactly one laid-out row is a date range row; single throws otherwise.
        val dateRow = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<DateRangeFilterViewHolder>().single()
        val presets = dateRow.rangeAdapter.ranges
        assertEquals(listOf(year, year.withMonth(4), year.withMonth(7), year.withMonth(10)), presets.map { it.start })
        assertEquals(year.plusYears(1).minusSeconds(1), presets.last().end)
        assertTrue(presets.all { it.isPreset })
        // The date row bound again, as a recycled row is: emptying its text reports one change.
        (list.adapter as EventFilterAdapter).onBindViewHolder(dateRow, dateRow.bindingAdapterPosition)
        var changes = 0
        sheet.viewModel.filterState.observe(sheet) { changes++ }
        // Observing LiveData delivers its current value at once, so the count is reset after that
        // first call.
        changes = 0
        dateRow.binding.dateText.setText("")
        assertEquals(1, changes)
        // The first switch found in the list, depth first.
        findSwitch(list).isChecked = true
        idle()
        click(activity, "Apply")
        // The narrowed list keeps City Marathon and drops Forest Trail.
        waitUntil(activity, "filtered") { "City Marathon 2026" in it && "Forest Trail 2027" !in it }
        click(activity, "Filter")
        click(activity, "Reset")
        // Reset asks for confirmation first.
        click(activity, activity.getString(R.string.general_ok))
        // After the confirm, the sheet's state equals a default EventFilterState.
        assertEquals(EventFilterState(), sheet(activity).viewModel.filterState.value)
    }

    @Test
    fun tappingTheEventsCountTellsTheReviewStore() = onApp { activity ->
        waitForTexts(activity, "3 events")
        val timeline = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<TimelineFragment>().single()
        click(activity, "3 events")
        // One tap counts as one event switch in the review store.
        assertEquals(1, timeline.reviewStore.eventSwitches)
    }

    private fun sheet(activity: MainActivity): EventFilterBottomSheetFragment {
        // Idling first commits the pending fragment transaction that shows the sheet; single
        // throws when none or several sheets exist.
        idle()
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<EventFilterBottomSheetFragment>().single()
    }

    /**
     * Leaves throw, and runCatching turns that into null, so firstNotNullOf takes the first child
     * subtree that holds a switch; a group without any switch makes firstNotNullOf throw
     * NoSuchElementException, which passes up the same way.
     */
    private fun findSwitch(view: android.view.View): SwitchMaterial = when (view) {
        is SwitchMaterial -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { findSwitch(view.getChildAt(it)) }.getOrNull() }
        else -> throw NoSuchElementException()
    }

    private fun onApp(block: (MainActivity) -> Unit) {
        // Onboarding is always left before the test body runs.
        ActivityScenario.launch(MainActivity::class.java).use { scenario -> scenario.onActivity { leaveOnboarding(it); block(it) } }
    }
}
