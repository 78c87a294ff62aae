/*
 * Fetches the next page of participants when the view model's pagination has a next link,
 * launching the request in the view model's scope.
 */
package app.participants

import androidx.lifecycle.viewModelScope
import app.network.dataOrNull
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class FindParticipantsNextPageLoader(
    val fragment: FindParticipantsFragment
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.pagination?.links?.next?.let { url ->
            viewModel.viewModelScope.launch {
                // The page is merged with replace set to false; when dataOrNull() yields null,
                // nothing is updated.
                viewModel.repository.getParticipantsPage(url).dataOrNull()?.let {
                    viewModel.updateParticipants(it, false)
                }
            }
        }
    }
}
