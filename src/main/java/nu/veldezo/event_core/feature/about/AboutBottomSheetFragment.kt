/*
 * Bottom sheet that fills its single text view with the about string, rendered as HTML with
 * working links.
 */
package nu.veldezo.event_core.feature.about

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.setHtmlWithLinks
import com.mylaps.eventapp.millenniumrunning.R

/** Settings › About: what the app is, as HTML text whose links open in the browser. */
class AboutBottomSheetFragment : Hilt_AboutBottomSheetFragment(R.layout.fragment_about) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs on every view creation, so a recreated sheet reads the string again in the
        // current locale.
        view.findViewById<TextView>(R.id.aboutText).setHtmlWithLinks(getString(R.string.about_text))
    }
}
