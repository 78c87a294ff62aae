/*
 * Checks app start-up against a fresh StubServer. It covers the dependency graph the application
 * builds, the HTTP setup and the Koin start. It also checks that the bottom navigation switches
 * the nav destination. As in the other screen tests, the server is started and pointed at the app
 * before anything launches, and Koin is stopped after each test so the next application can start
 * it again.
 */
package nu.veldezo.eventapp

import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di2.EventAppComponent
import app.session.SessionStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * A fresh instance per test, created in startServer.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        server.pointAppHere()
    }

    @After
    fun stop() {
        // Without stopKoin, the next test's application start would find Koin already running.
        stopKoin()
        server.stop()
    }

    @Test
    fun applicationBuildsItsGraphAgainstTheConfiguredServersAndStartsKoin() {
        // Getting the application context creates the EventApplication, so its graph and Koin are
        // already built when the assertions below run.
        val app = ApplicationProvider.getApplicationContext<EventApplication>()
        // The configured event is id 1.
        assertEquals(1L, app.configBridge.getEventId())
        val component = app.generatedComponent() as EventAppComponent
        assertEquals("http://127.0.0.1:${server.port()}/v1/", component.retrofit.get().baseUrl().toString())
        assertEquals("http://127.0.0.1:${server.port()}/gps/", component.gpsRetrofit.get().baseUrl().toString())
        // Every request through this client passes an EventIdInterceptor.
        assertTrue(component.httpClient.get().interceptors.any { it is interceptors.EventIdInterceptor })
        // newCall only builds a call and never sends it; the factory must hand back the very same
        // object as bugsnagPlugin, which === checks by identity.
        assertTrue(component.httpClient.get().eventListenerFactory.create(component.httpClient.get().newCall(okhttp3.Request.Builder().url(server.url()).build())) === app.bugsnagPlugin)
        // GlobalContext.get() throws when Koin is not running, so this also proves the application
        // started Koin.
        assertNotNull(GlobalContext.get().get<SessionStore>())
    }

    @Test
    fun bottomNavigationItemsNavigate() {
        // Starts on the timeline once onboarding is left.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                leaveOnboarding(activity)
                val bottom = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
                assertEquals(R.id.timeline, activity.navController.currentDestination!!.id)
                // Setting selectedItemId acts like a tap on that item; the navigation it triggers
                // is posted, so the looper must idle before the destination changes.
                bottom.selectedItemId = R.id.searchParticipantsFragment
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(R.id.searchParticipantsFragment, activity.navController.currentDestination!!.id)
                // The nav host marks the fragment it is showing as its primary navigation
                // fragment.
                assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                    .childFragmentManager.primaryNavigationFragment is SearchParticipantsFragment)
                bottom.selectedItemId = R.id.tracking
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(R.id.tracking, activity.navController.currentDestination!!.id)
            }
        }
    }
}
