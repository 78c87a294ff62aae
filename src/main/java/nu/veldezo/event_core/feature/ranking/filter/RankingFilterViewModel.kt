/*
 * rows first loads the filters offered for the race, then seeds filters once from the values
 * stored for that race. After that it rebuilds one row per offered filter each time filters
 * changes. setValue is the only method here that edits filters.
 */
package nu.veldezo.event_core.feature.ranking.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.network.dataOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import de.FilterItem
import javax.inject.Inject
import repository.RankingRepository

/**
 * State of the ranking filter screen of race "raceId": the filters the ranking offers, from the
 * server, and the values chosen for them, starting from those stored for the race.
 */
@HiltViewModel
class RankingFilterViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val repository: RankingRepository,
) : ViewModel() {

    private val raceId: Long = savedStateHandle["raceId"] ?: -1L

    /** The filters with their chosen values; reset empties the list. */
    @JvmField
    val filters = MutableLiveData<List<FilterItem>>()

    /**
     * Empty until rows has loaded, so setValue ignores every key before then.
     */
    private var offered: List<FilterItem.Filter> = emptyList()

    /** A row for each filter offered, with its chosen value or none. */
    val rows: LiveData<List<FilterItem>> = liveData {
        offered = repository.getFilters(raceId).dataOrNull().orEmpty()
        // Seeding only when nothing is chosen yet keeps the user's choices; stored values for
        // filters no longer offered are dropped.
        if (filters.value == null) {
            val stored = repository.filtersOf(raceId)
            filters.value = offered.mapNotNull { filter -> stored[filter.key]?.let { FilterItem(filter, it) } }
        }
        emit(offered)
    }.switchMap { offered -> filters.map { chosen -> offered.map { filter -> FilterItem(filter, chosen.find { it.filter.key == filter.key }?.value) } } }

    /** Chooses [value] for the filter [key]; an empty value chooses none. */
    fun setValue(key: String, value: String) {
        val filter = offered.find { it.key == key } ?: return
        // For example, with a and b offered and a=10k chosen, setValue("b", "M") gives a=10k, b=M,
        // and setValue("a", "") then leaves only b=M.
        filters.value = filters.value.orEmpty().filter { it.filter.key != key } + listOfNotNull(value.ifEmpty { null }?.let { FilterItem(filter, it) })
    }
}
