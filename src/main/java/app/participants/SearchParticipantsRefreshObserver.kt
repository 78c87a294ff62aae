/*
 * Mirrors the loading flag onto the search screen's swipe-refresh layout, showing the spinner
 * while true.
 */
package app.participants

import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment

class SearchParticipantsRefreshObserver(
    private val fragment: SearchParticipantsFragment
) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        fragment.binding.swipeRefresh.isRefreshing = loading
    }
}
