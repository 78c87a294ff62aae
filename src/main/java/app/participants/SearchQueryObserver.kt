/*
 * Copies each emitted search string into the view model's searchQuery value, replacing the
 * previous query.
 */
package app.participants

import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment

class SearchQueryObserver(
    private val fragment: SearchParticipantsFragment
) : (String) -> Unit {
    override fun invoke(query: String) {
        fragment.viewModel.searchQuery.value = query
    }
}
