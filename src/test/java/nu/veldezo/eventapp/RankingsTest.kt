/*
 * Drives MainActivity's ranking screens end to end against the stub server: the list reached from
 * a participant's sheet, its cache and empty state, the search screen and the filter screen. Each
 * test starts in app, navigates, then polls with idleUntil, because the server answers off the
 * main thread. ranked reads the adapter's current list rather than the drawn rows, so rows off
 * screen still count. Tests change server.state between steps to tell a cached answer from a fresh
 * one.
 */
package nu.veldezo.eventapp

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.di2.EventAppComponent
import app.ui.NavigateHelper
import com.mylaps.eventapp.millenniumrunning.R
import kotlinx.coroutines.runBlocking
import nu.veldezo.event_core.data.model.Participant
import ranking.RankingAdapter
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import nu.veldezo.event_core.feature.ranking.RankingListFragment
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Issue 11's jobs from the app's start, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class RankingsTest : AppScreenTest() {

    @Test
    fun rankingListFromTheParticipantRanksWithTickingStatsAndOpensTheLegend() = app { activity ->
        server.clock = at("2026-06-14T11:30:00+02:00")
        // The sheet swaps its content fragment in after loading, so each poll looks that fragment
        // up again, and the link is clicked only once it is visible.
        activity.navController.navigate(NavigateHelper.participantDirections(101))
        val sheet = activity.shown<ParticipantDetailBottomSheetFragment>()
        idleUntil { sheet.childFragmentManager.findFragmentById(R.id.content)?.view?.findViewById<View>(R.id.rankingLink)?.visibility == View.VISIBLE }
        sheet.childFragmentManager.findFragmentById(R.id.content)!!.requireView().findViewById<View>(R.id.rankingLink).performClick()
        val list = activity.shown<RankingListFragment>().recycler()
        // All four participants, in the order the server ranks them.
        idleUntil { ranked(list) == listOf("#1001 Anna Jansen", "#1002 Ben Peters", "#2001 Carla Smit", "#2002 Dirk de Vries") }
        // The first row's texts are kept; both the real clock and the main looper's clock then
        // move on by over a second, and the row must read differently after that tick.
        val stats = texts(list.getChildAt(0))
        Thread.sleep(1100)
        idleFor(1000)
        assertNotEquals(stats, texts(list.getChildAt(0)))
        // The info button opens the legend, which is checked by the destination id rather than by
        // its texts.
        activity.findViewById<View>(R.id.infoButton).performClick()
        idleUntil { activity.destination() == R.id.rankingInfoBottomSheetFragment }
    }

    @Test
    fun rankingIsServedFromItsCacheUntilRefreshedAndOffersRetryWhenEmpty() = app { activity ->
        activity.navController.navigate(R.id.ranking_list)
        val fragment = activity.shown<RankingListFragment>()
        idleUntil { ranked(fragment.recycler()).size == 4 }
        // The cache is read straight from the DAO to prove that the first load was stored with all
        // four items.
        val component = (activity.application as EventApplication).generatedComponent() as EventAppComponent
        assertEquals(4, runBlocking { component.rankingCacheDao.get().getRanking(-1, 1) }!!.rankings.items.size)
        @Suppress("UNCHECKED_CAST")
        (server.state["participants"] as MutableList<Map<String, Any>>).removeIf { it["id"] == 104L }
        activity.navController.popBackStack()
        activity.navController.navigate(R.id.ranking_list)
        val again = activity.shown<RankingListFragment>()
        idleUntil { ranked(again.recycler()).size == 4 }
        // This refresh goes past the cache to the server, so the list shrinks to the three
        // participants left.
        androidx.camera.camera2.internal.FragmentResultMenuRefreshCallbacks(0, again).onRefresh()
        idleUntil { ranked(again.recycler()).size == 3 }
        // With an empty field the adapter shows one empty-state row: a title, the message and a
        // Reload button, and the wait is for that button to appear.
        server.state["participants"] = mutableListOf<Any>()
        again.viewModel.refresh()
        idleUntil { again.recycler().findViewById<View>(R.id.button) != null }
        assertEquals(listOf("No participants found", activity.getString(R.string.ranking_empty_message), "Reload"), texts(again.recycler()))
        // Reload must fetch again, so afterwards the list holds only the participant just put on
        // the server.
        server.state["participants"] = eva
        click(activity, "Reload")
        idleUntil { ranked(again.recycler()) == listOf("#1003 Eva Bos") }
    }

    @Test
    fun searchRankingFiltersByTheQueryAndARefreshKeepsIt() = app { activity ->
        activity.navController.navigate(R.id.ranking_list)
        // Search is opened from the list's own button, not by a route.
        activity.shown<RankingListFragment>().requireView().findViewById<View>(R.id.searchButton).performClick()
        val fragment = activity.shown<SearchRankingFragment>()
        fragment.binding.searchInput.setText("ben")
        // Typing passes through the search's debounce, so the result is polled for until only the
        // one matching name remains.
        idleUntil { names(fragment.binding.recyclerView) == listOf("#1002 Ben Peters") }
        // The spinner is switched on by hand before the refresh runs; its going off marks the
        // refresh as done, and the query must still filter the fresh data.
        fragment.binding.swipeRefresh.isRefreshing = true
        androidx.camera.camera2.internal.NavRefreshResultCallbacks(22, fragment).onRefresh()
        idleUntil { !fragment.binding.swipeRefresh.isRefreshing }
        assertEquals(listOf("#1002 Ben Peters"), names(fragment.binding.recyclerView))
        fragment.binding.searchInput.setText("eva")
        // This query has no match on the server yet, so the empty message shows inside the
        // results.
        idleUntil { texts(fragment.binding.recyclerView).contains(activity.getString(R.string.ranking_empty_message)) }
        server.state["participants"] = eva
        // Reload reruns the same query against the new server data.
        click(activity, "Reload")
        idleUntil { names(fragment.binding.recyclerView) == listOf("#1003 Eva Bos") }
    }

    @Test
    fun rankingFilterIsStoredAppliedToTheListAndResetAfterAConfirm() = app { activity ->
        activity.navController.navigate(R.id.ranking_list)
        activity.shown<RankingListFragment>().requireView().findViewById<View>(R.id.filterButton).performClick()
        var filter = activity.shown<RankingFilterFragment>()
        // The filter screen lists two fields; the first gets a country code.
        idleUntil { filter.recycler().childCount == 2 }
        filter.recycler().getChildAt(0).findViewById<android.widget.EditText>(R.id.editText).setText("NL")
        filter.requireView().findViewById<View>(R.id.applyButton).performClick()
        val list = activity.shown<RankingListFragment>()
        // Applying returns to the list, which holds only the two matching participants, in ranking
        // order.
        idleUntil { ranked(list.recycler()) == listOf("#2002 Dirk de Vries", "#1001 Anna Jansen") }
        // The chosen filter is kept in the repository as a map from field to value.
        assertEquals(mapOf("country" to "NL"), list.viewModel.repository.filtersOf(-1))
        activity.findViewById<View>(R.id.filterButton).performClick()
        filter = activity.shown()
        // Reopening the filter screen must show the stored value.
        idleUntil { texts(filter.recycler()).contains("NL") }
        // Reset asks for confirmation in an AlertDialog, and its positive button confirms and
        // clears the field.
        filter.requireView().findViewById<View>(R.id.resetButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { !texts(filter.recycler()).contains("NL") }
        filter.requireView().findViewById<View>(R.id.applyButton).performClick()
        // Applying the cleared filter brings all four back, and the stored map is left empty.
        idleUntil { activity.destination() == R.id.ranking_list && ranked(activity.shown<RankingListFragment>().recycler()).size == 4 }
        assertEquals(emptyMap<String, String>(), list.viewModel.repository.filtersOf(-1))
    }

    /**
     * A getter, so each use builds a new mutable list and server changes made through one use
     * never reach another.
     */
    private val eva get() = mutableListOf(mapOf("id" to 105L, "raceId" to 11L, "firstName" to "Eva", "lastName" to "Bos", "startNumber" to "1003"))

    /** The ranked participants' names, or the marker of the empty state. */
    private fun ranked(recycler: RecyclerView): List<String> =
        (recycler.adapter as RankingAdapter).currentList.map { (it as? Participant)?.formattedName() ?: it.toString() }

    /**
     * Every screen here keeps its list under the same id, so one helper serves the list, search
     * and filter fragments.
     */
    private fun androidx.fragment.app.Fragment.recycler(): RecyclerView = requireView().findViewById(R.id.recyclerView)
}
