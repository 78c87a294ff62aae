/*
 * Holds the polling and tapping helpers the screen tests share, all built on Robolectric's main
 * looper. idle and idleFor advance that looper, waitUntil repeats this while reading the visible
 * texts, and click finds a view by its exact text. roots lists the activity's window followed by
 * every showing dialog, so bottom sheets and alerts are searched too, topmost last. pullToRefresh
 * and backgroundOf reach into a SwipeRefreshLayout and into drawn pixels where no public call
 * gives the answer.
 */
package nu.veldezo.eventapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import nu.veldezo.event_core.feature.main.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What the screen tests read and tap on MainActivity's screens and sheets. */
internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** A start with neither a login nor a profile opens the onboarding over the timeline: the user leaves it with back. */
internal fun leaveOnboarding(activity: MainActivity) {
    // Back goes through the dispatcher so the onboarding's own callback handles it; idle then lets
    // the resulting navigation run.
    activity.onBackPressedDispatcher.onBackPressed()
    idle()
}

/** Runs the main looper on for [millis] of its clock (coroutine delays such as a search's debounce). */
internal fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))

/** Idles the main looper (the server answers on other threads) until [text] shows; the texts then. */
internal fun waitForTexts(activity: MainActivity, text: String): List<String> = waitUntil(activity, "\"$text\" shows") { text in it }

/** Idles the main looper until the texts on screen meet [condition] ([what]); the texts then. */
internal fun waitUntil(activity: MainActivity, what: String, condition: (List<String>) -> Boolean): List<String> {
    // At most 100 rounds of 100 ms looper time, each with a short real sleep so server threads can
    // answer; after about ten looper seconds it fails, listing what is shown.
    repeat(100) {
        idleFor(100)
        val texts = roots(activity).flatMap { texts(it) }
        if (condition(texts)) return texts
        Thread.sleep(20)
    }
    throw AssertionError("Never $what; the screen shows ${roots(activity).flatMap { texts(it) }}")
}

/**
 * Walks depth-first over visible views only: a hidden or gone parent hides all its children, and
 * any TextView, buttons and edit fields included, gives its text.
 */
internal fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Clicks the view showing [text] (or its nearest clickable parent), in the top sheet or dialog first. */
internal fun click(activity: MainActivity, text: String) {
    idle()
    // Roots are tried topmost first; findViewsWithText also matches parts of texts, so only exact
    // matches that are shown count.
    val target = roots(activity).reversed().firstNotNullOfOrNull { root ->
        ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
            .firstOrNull { (it as? TextView)?.text?.toString() == text && it.isShown }
    } ?: throw AssertionError("No \"$text\" on screen: ${roots(activity).flatMap { texts(it) }}")
    var view: View? = target
    // Climbs to the nearest ancestor with a click listener; if none has one, the text view itself
    // is clicked.
    while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
    (view ?: target).performClick()
    idle()
}

/** The activity's window, then the dialogs and sheets shown over it. */
private fun roots(activity: MainActivity): List<View> =
    listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

/** Pulls [swipe] down as a user does: its spinner turns and its refresh listener runs. */
internal fun pullToRefresh(swipe: SwipeRefreshLayout) {
    swipe.isRefreshing = true
    // Setting isRefreshing alone does not call the listener, so the private listener field is read
    // by reflection and called directly.
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
    (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** The colour most of [view]'s area shows on screen (what its text is drawn on), from its window drawn whole (native graphics). */
internal fun backgroundOf(view: View): Int {
    val root = view.rootView
    // The whole window is drawn into a bitmap, the view's rectangle is copied at its window
    // position and the most frequent pixel wins: a button whose text covers a tenth of its area
    // gives its fill colour. A view with no area throws from maxBy.
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val pixels = IntArray(view.width * view.height).also { bitmap.getPixels(it, 0, view.width, at[0], at[1], view.width, view.height) }
    return pixels.groupBy { it }.maxBy { it.value.size }.key
}
