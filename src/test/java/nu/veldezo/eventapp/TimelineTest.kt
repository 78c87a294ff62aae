/*
 * Drives the timeline screen of MainActivity against a StubServer on a 3000dp-tall screen, so
 * RecyclerView lays out rows far down the feed. Each flow test goes through onTimeline, which
 * stores a fresh login token before launch, or calls leaveOnboarding first when logged out. It
 * then hands the activity to a block that waits for texts, clicks them and checks the
 * NavController's destination or the intent the activity started. Server data is changed through
 * server.state while the app runs, so a refresh picks it up. Two tests need no activity: one feeds
 * TimelineUpdatesAdapter a mixed list and checks each row's view type, and one checks how
 * countdown splits the time left.
 */
package nu.veldezo.eventapp

import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.header.countdown
import app.timeline.TimelineUpdatesAdapter
import com.mylaps.eventapp.millenniumrunning.R
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.feature.main.MainActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** The timeline and the event's information screens, from the app's start against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class TimelineTest {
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

    @Test
    fun withoutAProfileTheStripOffersToAddOne() = onTimeline(logIn = false) { activity ->
        waitForTexts(activity, "Add profile")
        click(activity, "Add profile")
        // The `!!` fails the test with an exception when the graph has no current destination.
        assertEquals(R.id.profile, activity.navController.currentDestination!!.id)
    }

    @Test
    fun timelineShowsProfileStripHeaderAndUpdatesAndItsTilesLeadOn() = onTimeline { activity ->
        val texts = waitForTexts(activity, "Ben Peters")
        assertTrue(texts.toString(), texts.containsAll(listOf("City Marathon 2026", "3 events", "Your profile", "Carla Smit", "Add participant",
            "Countdown to the start", "Timetable", "Participants", "Shortcuts", "Show all", "Route map", "Updates")))
        click(activity, "Add participant")
        assertEquals(R.id.findParticipantsFragment, activity.navController.currentDestination!!.id)
        activity.navController.popBackStack()
        click(activity, "Your profile")
        // getBackStackEntry throws IllegalArgumentException when the destination is not on the
        // back stack, so this line is the assertion that the profile screen opened.
        activity.navController.getBackStackEntry(R.id.profile)
    }

    @Test
    fun updatesFeedShowsEachKindAndASponsorTapOpensTheSponsor() = onTimeline { activity ->
        waitForTexts(activity, "Ben Peters")
        val feed = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The feed's ConcatAdapter holds the updates adapter as its second child, and the adapter
        // before it contributes rows above the updates.
        val updates = (feed.adapter as ConcatAdapter).adapters[1] as TimelineUpdatesAdapter
        val kinds = updates.currentList.map { it::class.simpleName }
        assertTrue(kinds.toString(), kinds.containsAll(listOf("Featured", "Sponsors", "Partners", "General", "ParticipantStarted", "ParticipantFinished", "Selfie")))
        val texts = waitForTexts(activity, "Carla Smit finished the 10 km")
        assertTrue(texts.toString(), texts.containsAll(listOf("Race week", "Fast Shoes", "Sponsored", "Bib pick-up opens", "Live tracking", "10.0 km")))
        val partners = updates.currentList.indexOfFirst { it is ListUpdate.Partners }
        // The updates index becomes a feed position by adding the rows of the adapters in front.
        // For example, with 12 rows in all and 9 updates, a Partners entry at index 2 sits at
        // position 2 + 3 = 5. findViewHolderForAdapterPosition returns null for a row that is not
        // laid out, which the `!!` turns into a failure.
        feed.findViewHolderForAdapterPosition(partners + (feed.adapter!!.itemCount - updates.itemCount))!!.itemView.performClick()
        // nextStartedActivity takes the oldest started intent off Robolectric's queue, so each
        // check sees the intent from the click just before it.
        assertEquals("https://partner.example/city", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun pullToRefreshReloadsTheEventAndTheBarLeadsToEventsAndNotifications() = onTimeline { activity ->
        waitForTexts(activity, "3 events")
        // The event name is changed in the server's shared state, so the new name only shows after
        // the refresh reloads the event.
        @Suppress("UNCHECKED_CAST")
        (server.state["events"] as MutableList<MutableMap<String, Any>>)[0]["name"] = "City Marathon 2026 (moved)"
        pullToRefresh(activity.findViewById(R.id.swipeRefresh))
        waitForTexts(activity, "City Marathon 2026 (moved)")
        activity.findViewById<View>(R.id.notificationsButton).performClick()
        idle()
        assertEquals(R.id.notificationsFragment, activity.navController.currentDestination!!.id)
        assertTrue(waitForTexts(activity, "Start in one hour").contains("Welcome"))
        activity.navController.popBackStack()
        idle()
        click(activity, "3 events")
        assertEquals(R.id.eventsListFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun timetableSharesAndLeadsToTheMap() = onTimeline { activity ->
        waitForTexts(activity, "Timetable")
        click(activity, "Timetable")
        assertEquals(R.id.timetableFragment, activity.navController.currentDestination!!.id)
        assertTrue(waitForTexts(activity, "Award ceremony").contains("Start Marathon"))
        click(activity, "Share")
        // Sharing wraps its intent in a chooser, so only the outer action is checked here.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        click(activity, "Show on map")
        assertEquals(R.id.tracking, activity.navController.currentDestination!!.id)
    }

    @Test
    fun shortcutsArticleContactAndNewsletter() = onTimeline { activity ->
        waitForTexts(activity, "Show all")
        click(activity, "Show all")
        assertEquals(R.id.shortcutListFragment, activity.navController.currentDestination!!.id)
        waitForTexts(activity, "Parking")
        click(activity, "Parking")
        waitForTexts(activity, "Where to park on race day")
        click(activity, "Open")
        assertEquals("https://event.example/parking", shadowOf(activity).nextStartedActivity.data.toString())
        // popBackStack with inclusive false returns to the timeline and keeps it on the stack, so
        // the next tile can be tapped from there.
        activity.navController.popBackStack(R.id.timeline, false)
        idle()
        click(activity, "Race week")
        assertTrue(waitForTexts(activity, "Everything about the week before the race.").isNotEmpty())
        click(activity, "Read more")
        assertEquals("https://event.example/news/race-week", shadowOf(activity).nextStartedActivity.data.toString())
        activity.navController.popBackStack(R.id.timeline, false)
        idle()
        click(activity, "Contact")
        waitForTexts(activity, "info@event.example")
        click(activity, "Visit website")
        assertEquals("https://event.example", shadowOf(activity).nextStartedActivity.data.toString())
        activity.navController.popBackStack(R.id.timeline, false)
        idle()
        click(activity, "Newsletter")
        click(activity, "Sign up")
        waitForTexts(activity, "You are signed up.")
        // The sign-up is checked in the server's stored profile under eventSettings, not only in
        // the confirmation text.
        @Suppress("UNCHECKED_CAST")
        assertEquals(true, ((server.state["profile"] as Map<String, Any>)["eventSettings"] as Map<String, Any>)["newsletter"])
    }

    @Test
    fun eachUpdateBecomesItsRowType() {
        val time = ZonedDateTime.now()
        val one = listOf(Sponsor("A"))
        val two = listOf(Sponsor("A"), Sponsor("B"))
        // The adapter is built without an activity, with three no-op callbacks and null as the
        // last argument.
        val adapter = TimelineUpdatesAdapter({}, {}, {}, null)
        adapter.submitList(listOf(ListUpdate.Featured(null, "t", null, time), ListUpdate.General(null, false, "t", null, time),
            ListUpdate.Sponsors(two, time), ListUpdate.Sponsors(one, time), ListUpdate.Sponsors(emptyList(), time),
            ListUpdate.Partners(two, time), ListUpdate.Partners(one, time), ListUpdate.Selfie(null, time, false), "updates_empty", "other"))
        idle()
        // The asserted types show that Sponsors with one or no sponsor share a type, different
        // from the two-sponsor type. Partners with one entry gets a type apart from the
        // two-partner type. The two plain strings each map to a type of their own.
        assertEquals(listOf(-290659282, -80148248, -1836117863, -6, -6, 1189002411, -7, -906020504, -4, -5),
            (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
        // The empty sponsor list binds its full-width card without a sponsor to show.
        val parent = FrameLayout(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_EventApp))
        // Position 4 of the submitted list is the empty Sponsors entry, and -6 is the type the
        // assertion above gave it.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, -6), 4)
    }

    @Test
    fun countdownSplitsTheTimeLeftIntoDaysHoursMinutesSecondsAndStopsAtZero() {
        val now = ZonedDateTime.parse("2026-06-10T08:00:00+02:00")
        // A target 4 days, 1 hour, 2 minutes and 3 seconds ahead splits into [4, 1, 2, 3].
        assertArrayEquals(longArrayOf(4, 1, 2, 3), countdown(now, now.plusDays(4).plusHours(1).plusMinutes(2).plusSeconds(3)))
        // A target that has already passed, even by one second, gives all zeros rather than
        // negative parts.
        assertArrayEquals(longArrayOf(0, 0, 0, 0), countdown(now, now.minusSeconds(1)))
    }

    private fun onTimeline(logIn: Boolean = true, block: (MainActivity) -> Unit) {
        // The token is stored before the activity launches, so the app starts as a logged-in user.
        // Its access token comes from the server's logIn.
        if (logIn) nu.veldezo.sportid.data.model.AuthToken().apply { accessToken = server.logIn() }.store()
        // Without a login, leaveOnboarding runs first. The block always runs inside onActivity, on
        // the main thread.
        ActivityScenario.launch(MainActivity::class.java).use { scenario -> scenario.onActivity { if (!logIn) leaveOnboarding(it); block(it) } }
    }
}
