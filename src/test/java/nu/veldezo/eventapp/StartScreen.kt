/*
 * Launches MainActivity through ActivityScenario against a StubServer that is started fresh for
 * each test. Once the main looper has settled, it draws the window's decor view into a bitmap
 * saved as a PNG. It also walks the view tree for every shown, non-blank text and saves them one
 * per line. The test passes when the four bottom-navigation labels are among those texts. After
 * each test, stopKoin clears Koin's global context before the server stops, so the next test's app
 * start finds that context empty.
 */
package nu.veldezo.eventapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import nu.veldezo.event_core.feature.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import java.io.File

/**
 * The app's start as Android makes it, against the stub server: launches the launcher activity
 * and writes what the screen shows to target/start/screen.png and target/start/screen.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {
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
    fun startsAndShowsTheBottomNavigation() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                shadowOf(Looper.getMainLooper()).idle()
                // The main looper was idled just above so layout has run. A decor view still at
                // 0×0 would make Bitmap.createBitmap throw, because it rejects a zero width or
                // height.
                val root = activity.window.decorView
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                // The path is relative, so it resolves against the test process's working
                // directory. mkdirs does nothing when the folder already exists.
                val dir = File("target/start").apply { mkdirs() }
                File(dir, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                val texts = mutableListOf<String>()
                collectTexts(root, texts)
                File(dir, "screen.txt").writeText(texts.joinToString("\n"))
                assertTrue(texts.toString(), texts.containsAll(listOf("Timeline", "Participants", "Live", "Settings")))
            }
        }
    }

    private fun collectTexts(view: View, into: MutableList<String>) {
        // isShown is false when the view or any of its ancestors is not visible, so returning here
        // skips whole hidden subtrees.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }
}
