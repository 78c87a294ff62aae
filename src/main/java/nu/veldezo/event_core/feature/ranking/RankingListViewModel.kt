/*
 * Every value posted to loads triggers one getRanking call through switchMap, with isRefreshing
 * raised around it. Changes of the repository's chosenFilters post false, and refresh posts true.
 */
package nu.veldezo.event_core.feature.ranking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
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

/**
 * State of the ranking list of race "raceId" (-1: all races): the ranked participants with the
 * race's chosen filters applied, from the rankings cache until refreshed; reloaded when filters
 * are chosen. Null while the ranking cannot be had.
 */
@HiltViewModel
class RankingListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val repository: RankingRepository,
) : ViewModel() {

    /**
     * A missing argument falls back to -1.
     */
    val raceId: Long = savedStateHandle["raceId"] ?: -1L

    /** True while a refresh runs; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    /** A load: true to go past the cache. */
    private val loads = MediatorLiveData<Boolean>().apply { addSource(repository.chosenFilters) { value = false } }

    /**
     * The mediator's chosenFilters source only fires while rankings is observed. The first load
     * therefore happens on first observation, and only if the chosen filters already hold a value.
     * A failed load emits null.
     */
    val rankings: LiveData<List<Participant>?> = loads.switchMap { refresh ->
        liveData {
            isRefreshing.value = true
            emit(repository.getRanking(raceId, null, refresh).dataOrNull()?.items)
            isRefreshing.value = false
        }
    }

    /** Reloads the ranking from the server. */
    fun refresh() {
        loads.value = true
    }
}
