/*
 * Every value set on searchQuery starts a fresh getRanking call with that text and refresh true. A
 * failed call emits null, and nothing loads before the first query. switchMap drops the previous
 * query's LiveData, so only the latest query's answer reaches the screen.
 */
package nu.veldezo.event_core.feature.ranking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.network.dataOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nu.veldezo.event_core.data.model.Participant
import repository.RankingRepository

/** State of the ranking search screen: the text searched for and the ranked participants that match it. */
@HiltViewModel
class SearchRankingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val repository: RankingRepository,
) : ViewModel() {

    /**
     * Read from the navigation arguments, falling back to -1 when absent.
     */
    private val raceId: Long = savedStateHandle["raceId"] ?: -1L

    /** The current search text; pulling to refresh sets it again from the search field. */
    @JvmField
    val searchQuery = MutableLiveData<String>()

    /** The ranking narrowed by [searchQuery], loaded again each time it is set. */
    val rankings: LiveData<List<Participant>?> = searchQuery.switchMap { query ->
        liveData { emit(repository.getRanking(raceId, query, true).dataOrNull()?.items) }
    }
}
