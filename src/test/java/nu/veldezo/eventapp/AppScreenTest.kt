/*
 * Gives Robolectric screen tests a shared setup: each test gets its own StubServer, started and
 * pointed at the app before anything launches, and Koin and the server are torn down afterwards.
 * Tests open MainActivity through app. They then use shown, destination, idleUntil and idleFor to
 * move the main looper forward until the app has reacted to server answers. texts and names read
 * back what the screens show.
 */
package nu.veldezo.eventapp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.mylaps.eventapp.millenniumrunning.R
import java.time.Clock
import java.time.Duration
import java.time.ZonedDateTime
import nu.veldezo.event_core.feature.main.MainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** Runs the app from MainActivity against a fresh stub server, with helpers to wait for and read its screens. */
abstract class AppScreenTest {
    protected lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        // Runs before any test launches MainActivity, so the app is already configured for this
        // instance when it first reads its server settings.
        server.pointAppHere()
    }

    @After
    fun stop() {
        // Clears the global Koin context so the next test's application can start Koin again; a
        // second startKoin on a live context throws.
        stopKoin()
        server.stop()
    }

    protected fun app(block: (MainActivity) -> Unit) {
        // The block runs on the main thread via onActivity; use closes the scenario afterwards,
        // which destroys the activity even when an assertion in the block fails.
        ActivityScenario.launch(MainActivity::class.java).use { scenario -> scenario.onActivity(block) }
    }

    /**
     * For example, "2026-06-14T10:00:00+02:00" gives a clock fixed at 08:00Z that reports the zone
     * +02:00.
     */
    protected fun at(time: String): Clock = ZonedDateTime.parse(time).let { Clock.fixed(it.toInstant(), it.zone) }

    protected fun MainActivity.navHostFragments(): List<Fragment> =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments

    /** The last shown fragment of type [T] in the nav host. */
    protected inline fun <reified T : Fragment> MainActivity.shown(): T {
        // Waiting until the last fragment is a T guarantees that filterIsInstance<T>().last()
        // returns that newest fragment and not an older T further down the stack.
        idleUntil { navHostFragments().lastOrNull() is T }
        return navHostFragments().filterIsInstance<T>().last()
    }

    /**
     * Throws a NullPointerException while the nav graph has no current destination yet.
     */
    protected fun MainActivity.destination(): Int = navController.currentDestination!!.id

    /**
     * Moves the looper's fake clock forward by millis, so posted delays and debounces that fall
     * due inside that span run.
     */
    protected fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until [condition] holds (the server answers on other threads); fails after 10 s. */
    protected fun idleUntil(condition: () -> Boolean) {
        // The deadline is measured in wall-clock time, 30_000 ms from the call.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            // idle runs only tasks that are already due and never moves the fake clock; the sleep
            // below gives the server threads time to post their replies.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The condition is always checked at least once before this can fail.
            assertFalse("condition not met in time", System.currentTimeMillis() > end)
            Thread.sleep(20)
        }
    }

    /** The texts a view tree shows, in layout order. */
    protected fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() && view.visibility == View.VISIBLE }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of the R.id.name views of the rows shown. */
    protected fun names(recycler: RecyclerView): List<String> =
        (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).findViewById<TextView>(R.id.name)?.text?.toString() }
}
