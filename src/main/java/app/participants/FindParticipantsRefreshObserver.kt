/*
 * Mirrors the refreshing flag onto the fragment's swipe-refresh layout, showing the spinner while
 * true.
 */
package app.participants

import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class FindParticipantsRefreshObserver(
    private val fragment: FindParticipantsFragment
) : (Boolean) -> Unit {
    override fun invoke(refreshing: Boolean) {
        fragment.binding.swipeRefreshLayout.isRefreshing = refreshing
    }
}
