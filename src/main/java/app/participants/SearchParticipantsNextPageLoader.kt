/*
 * Fetches the next page of search results when the view model's pagination has a next link,
 * launching the request in the view model's scope.
 */
package app.participants

import androidx.lifecycle.viewModelScope
import app.network.dataOrNull
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment

class SearchParticipantsNextPageLoader(
    val fragment: SearchParticipantsFragment
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.pagination?.links?.next?.let { url ->
            viewModel.viewModelScope.launch {
                // Pages are appended through appendParticipants; a null from dataOrNull() leaves
                // the results as they are.
                viewModel.repository.getParticipantsPage(url).dataOrNull()?.let {
                    viewModel.appendParticipants(it)
                }
            }
        }
    }
}
