/*
 * Shows or hides a scroll-to-top button as a list scrolls. Mode 0 treats the fragment as a
 * SearchParticipantsFragment and reads its recycler, while any other mode treats it as a
 * TimelineFragment and reads its recyclerView.
 */
package app.participants

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment
import nu.veldezo.event_core.feature.timeline.TimelineFragment

class ScrollToTopVisibilityListener(val mode: Int, val fragment: Fragment) : View.OnScrollChangeListener {

    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The mode must match the fragment's real type, and the recycler must use a
        // LinearLayoutManager, or the casts throw ClassCastException on the first scroll.
        when (mode) {
            0 -> {
                with(fragment as SearchParticipantsFragment) {
                    // Re-evaluated on each scroll change; visible only while findFirstVisibleItemPosition() exceeds 2.
                    binding.scrollToTopButton.isVisible =
                        (binding.recycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 2
                }
            }

            else -> {
                with(fragment as TimelineFragment) {
                    // Uses the same threshold as the search branch: a first visible position of 3
                    // shows the button, 2 hides it.
                    binding.scrollToTopButton.isVisible =
                        (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 2
                }
            }
        }
    }
}
