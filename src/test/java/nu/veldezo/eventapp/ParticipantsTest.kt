/*
 * Drives the participant screens end to end under Robolectric. Each test runs inside app with the
 * main activity and, where a case needs it, first edits the test server's in-memory state. It then
 * taps views and polls with idleUntil until the expected list, text or navigation destination
 * shows. The server's state is read and written as untyped maps and lists, so every cast assumes
 * the shape the server keeps. The private helpers open the participant detail sheet for an id,
 * find the race-state child fragment it hosts, and read the ids the server's profile follows.
 */
package nu.veldezo.eventapp

import android.view.View
import androidx.fragment.app.Fragment
import app.di2.EventAppComponent
import app.ui.NavigateHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.millenniumrunning.R
import entity.ParticipantStats
import kotlinx.coroutines.runBlocking
import nu.veldezo.event_core.data.model.MultiSportStatsItem
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.feature.participant_detail.before.ParticipantDetailBeforeFragment
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 10's jobs from the app's start, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class ParticipantsTest : AppScreenTest() {

    @Test
    fun searchWaitsHalfASecondIgnoresShortQueriesAndOpensTheTappedParticipant() = app { activity ->
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.searchParticipantsFragment
        val fragment = activity.shown<SearchParticipantsFragment>()
        // Before any query is typed, the unfiltered search must show four rows, among them a
        // participant's name and a start number.
        idleUntil { fragment.adapter.itemCount == 4 && texts(fragment.binding.recycler).containsAll(listOf("Anna Jansen", "1001")) }
        fragment.binding.searchBar.setText("carla")
        // At 400 ms after typing, the old unfiltered rows are still there, so the query has not
        // been applied yet. After 200 ms more, 600 ms in all, the filtered result must have
        // replaced them.
        idleFor(400)
        assertTrue(texts(fragment.binding.recycler).contains("Anna Jansen"))
        idleFor(200)
        idleUntil { texts(fragment.binding.recycler).let { "Carla Smit" in it && "Anna Jansen" !in it } }
        // A two-letter query must leave the previous single result in place even after 600 ms, so
        // queries this short are not searched.
        fragment.binding.searchBar.setText("an")
        idleFor(600)
        assertEquals(listOf("Carla Smit"), names(fragment.binding.recycler))
        // Tapping the first row must navigate to the participant detail bottom sheet.
        fragment.binding.recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { activity.destination() == R.id.participantDetailBottomSheetFragment }
    }

    @Test
    fun searchPagesUntilTheLastPageAndItsEmptyStateLeadsToSettings() = app { activity ->
        @Suppress("UNCHECKED_CAST")
        val participants = server.state["participants"] as MutableList<Any>
        // Adds 25 participants to race 12, with ids 901 to 925 and start numbers 3001 to 3025.
        // This makes the list longer than one page.
        for (i in 1..25) participants.add(mutableMapOf("id" to 900L + i, "raceId" to 12L, "firstName" to "Runner", "lastName" to "$i", "startNumber" to "${3000 + i}"))
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.searchParticipantsFragment
        val fragment = activity.shown<SearchParticipantsFragment>()
        // 21 rows means 20 participants plus the trailing "load_next" marker string, so the first
        // page holds 20. The adapter mixes participant items and String markers.
        idleUntil { fragment.adapter.itemCount == 21 }
        assertEquals("load_next", fragment.adapter.getItem(20))
        fragment.binding.recycler.scrollToPosition(20)
        // Scrolling to the marker loads the next page. 29 rows with no String left means all
        // participants are shown: the 4 already on the server plus the 25 added, with no further
        // marker.
        idleUntil { fragment.adapter.itemCount == 29 }
        assertTrue(fragment.adapter.currentList.all { it !is String })
        fragment.binding.searchBar.setText("nobody")
        idleFor(600)
        // A query that matches no one leaves only the "empty" marker. The button in that row must
        // lead to the settings screen.
        idleUntil { fragment.adapter.currentList == listOf("empty") }
        fragment.binding.recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.button).performClick()
        idleUntil { activity.destination() == R.id.settingsFragment }
    }

    @Test
    fun findParticipantsFiltersByRaceChipAndOpensTheParticipant() = app { activity ->
        leaveOnboarding(activity)
        activity.navController.navigate(R.id.action_timeline_to_findParticipantsFragment)
        val fragment = activity.shown<FindParticipantsFragment>()
        // The chips are "All" followed by the two races. Index 2 is the second race, and tapping
        // it must narrow the list to the two participants entered in it.
        idleUntil { texts(fragment.binding.raceRecycler) == listOf("All", "Marathon", "10 km") && fragment.adapter.itemCount == 4 }
        fragment.binding.raceRecycler.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleUntil { names(fragment.binding.recyclerView) == listOf("Carla Smit", "Dirk de Vries") }
        fragment.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { activity.destination() == R.id.participantDetailBottomSheetFragment }
    }

    @Test
    fun detailSheetShowsTheHeaderSplitsAndRankingLinkDuringTheRace() = app { activity ->
        server.clock = at("2026-06-14T10:00:00+02:00")
        val sheet = activity.openParticipant(101)
        idleUntil { sheet.binding.name.text.toString() == "Anna Jansen" && sheet.child() is ParticipantDetailDuringFragment }
        assertEquals("1001", sheet.binding.startNumber.text.toString())
        assertEquals("10.0 km", sheet.binding.progressLabel.text.toString())
        // The splits fill after a further wait. A split line joins distance and time with two
        // spaces, as in "10.0 km  0:50:00".
        idleFor(600)
        val child = sheet.child()!!.requireView()
        idleUntil { texts(child).any { it.startsWith("Start") } && texts(child).any { it.contains("10.0 km  0:50:00") } }
        child.findViewById<View>(R.id.rankingLink).performClick()
        idleUntil { activity.destination() == R.id.ranking_list }
    }

    @Test
    fun detailSheetPicksTheChildOfTheRaceStateAndSendsPrivateProfilesToThePrivateView() = app { activity ->
        leaveOnboarding(activity)
        // Each pair sets the server's clock before the race, during it, and a day after it, and
        // expects the matching child fragment. Popping back to the timeline between rounds makes
        // every round open a fresh sheet.
        for ((clock, child) in listOf("2026-06-14T08:00:00+02:00" to ParticipantDetailBeforeFragment::class.java,
                "2026-06-14T10:00:00+02:00" to ParticipantDetailDuringFragment::class.java,
                "2026-06-15T10:00:00+02:00" to ParticipantDetailAfterFragment::class.java)) {
            server.clock = at(clock)
            val sheet = activity.openParticipant(102)
            idleUntil { sheet.child()?.javaClass == child }
            activity.navController.popBackStack()
            idleUntil { activity.destination() == R.id.timeline }
        }
        // The same participant directions, given id 104, must lead to the private-participant
        // screen instead of the sheet.
        activity.navController.navigate(NavigateHelper.participantDirections(104))
        idleUntil { activity.destination() == R.id.privateParticipantFragment }
    }

    @Test
    fun followAndUnfollowAreKeptByTheServerAndTheFavouritesListTheFollowed() = app { activity ->
        nu.veldezo.sportid.data.model.AuthToken().apply { accessToken = server.logIn() }.store()
        var sheet = activity.openParticipant(101)
        idleUntil { sheet.binding.followButton.text.toString() == "Follow" }
        sheet.binding.followButton.performClick()
        // followLoading is read right after the click, before any idling, so it must already be
        // true at that point.
        assertTrue(sheet.viewModel.followLoading.value!!)
        idleUntil { sheet.binding.followButton.text.toString() == "Unfollow" && sheet.viewModel.followLoading.value == false }
        // following() reads the server's profile, so this proves the follow reached the server and
        // did not only change the button.
        assertTrue(following().contains(101L))
        activity.navController.navigate(R.id.favoritesFragment)
        val favourites = activity.shown<nu.veldezo.event_core.feature.following.FollowingFragment>()
        // The favourites screen must list participant 101 together with the profiles already
        // followed.
        idleUntil { texts(favourites.requireView()).containsAll(listOf("Anna Jansen", "Ben Peters", "Carla Smit")) }
        sheet = activity.openParticipant(101)
        idleUntil { sheet.binding.followButton.text.toString() == "Unfollow" }
        // Unfollowing is triggered through followState, not followButton. Both the label and the
        // server's list must change back.
        sheet.binding.followState.performClick()
        idleUntil { sheet.binding.followButton.text.toString() == "Follow" && !following().contains(101L) }
    }

    @Test
    fun thisIsMeShowsForAProfileWithoutParticipantAndLeadsToTheStartNumberSheet() = app { activity ->
        @Suppress("UNCHECKED_CAST")
        (server.state["profile"] as MutableMap<String, Any>).remove("participantId")
        nu.veldezo.sportid.data.model.AuthToken().apply { accessToken = server.logIn() }.store()
        val sheet = activity.openParticipant(102)
        idleUntil { sheet.binding.thisIsMeButton.visibility == View.VISIBLE }
        sheet.binding.thisIsMeButton.performClick()
        idleUntil { activity.destination() == R.id.profileStartNumberBottomSheetFragment }
    }

    @Test
    fun multiSportStatsShowFromTheCacheFirstThenFromTheServer() = app { activity ->
        server.clock = at("2026-06-14T10:00:00+02:00")
        @Suppress("UNCHECKED_CAST")
        (server.state["participants"] as List<MutableMap<String, Any>>).first { it["id"] == 102L }["multiSport"] = listOf(mapOf("name" to "Swim", "time" to "0:31:00"))
        val component = activity.application.let { (it as EventApplication).generatedComponent() as EventAppComponent }
        // runBlocking makes the insert finish before the sheet opens, so the cached row exists for
        // the sheet's first read.
        runBlocking { component.participantStatsDao.get().insert(ParticipantStats(102, listOf(MultiSportStatsItem("Swim", "0:30:00")))) }
        val sheet = activity.openParticipant(102)
        // The cached time must show first. After 600 ms more, the server's time must replace it.
        idleUntil { sheet.child() is ParticipantDetailDuringFragment && texts(sheet.child()!!.requireView()).contains("Swim  0:30:00") }
        idleFor(600)
        idleUntil { texts(sheet.child()!!.requireView()).contains("Swim  0:31:00") }
    }

    /**
     * Ids are read as Number and each is converted with toLong, so comparing with Long literals
     * such as 101L works whatever numeric type the state holds.
     */
    private fun following(): List<Long> =
        @Suppress("UNCHECKED_CAST") ((server.state["profile"] as Map<String, Any>)["following"] as List<Number>).map { it.toLong() }

    /**
     * Navigates with the participant's directions and returns the shown sheet. Callers still wait
     * until its views fill.
     */
    private fun MainActivity.openParticipant(id: Long): ParticipantDetailBottomSheetFragment {
        navController.navigate(NavigateHelper.participantDirections(id))
        return shown()
    }

    /**
     * Returns the fragment in the sheet's content container, or null before one is attached. Tests
     * poll it to learn which race-state child was chosen.
     */
    private fun ParticipantDetailBottomSheetFragment.child(): Fragment? = childFragmentManager.findFragmentById(R.id.content)
}
