/*
 * Holds the participant search results. Changes to searchQuery start a delayed repository search,
 * while creation loads an unfiltered list at once. Each finished search clears the list and fills
 * it from the returned page.
 */
package nu.veldezo.event_core.feature.participants

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.dataOrNull
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.data.model.PagedCollection
import nu.veldezo.shared.data.model.Pagination
import repository.ParticipantRepository
import base.BaseViewModel

class SearchParticipantsViewModel(
    val repository: ParticipantRepository,
) : BaseViewModel() {

    var pagination: Pagination? = null

    @JvmField val searchQuery = MutableLiveData<String>()

    private val mutableParticipants = MediatorLiveData<List<Participant>>()
    val participants: LiveData<List<Participant>> = mutableParticipants

    private var searchJob: Job? = null

    init {
        // Null or empty text reloads with a null query, one or two characters are ignored, and
        // three or more start a search. For example, typing "ab" leaves the list as it is, while
        // "abc" searches 500 ms later.
        mutableParticipants.addSource(searchQuery) { query ->
            if (query.isNullOrEmpty()) {
                loadParticipants(query = null, immediate = false)
            } else if (query.length >= 3) {
                loadParticipants(query, immediate = false)
            }
        }

        loadParticipants(query = "", immediate = true)
    }

    fun loadParticipants(query: String?, immediate: Boolean) {
        // Cancelling the previous job means only the latest call can write results, and each
        // keystroke within 500 ms restarts the wait.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            startLoading()

            if (!immediate) delay(500)

            // When the call yields no data, the current list stays as it is.
            repository.searchParticipants(query).dataOrNull()?.also {
                mutableParticipants.value = emptyList()
                appendParticipants(it)
            }

            stopLoading()
        }
    }

    fun appendParticipants(participants: PagedCollection<Participant>) {
        pagination = participants.pagination
        // This builds a new list instead of changing the current one, so observers receive a fresh
        // instance.
        this.mutableParticipants.value = this.mutableParticipants.value
            .orEmpty()
            .toMutableList()
            .also { it.addAll(participants.items) }
    }

}
