/*
 * Builds the race data for the race list sheet from three sources: the selected dates, a race id
 * taken from the navigation argument, and the DAO's races. A change to any of them recomputes the
 * result off the main thread, and the result is exposed as LiveData.
 */
package nu.veldezo.event_core.feature.race_list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.race.selectRaceDate
import app.race.transformRaces
import base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.RaceRepository
import java.time.LocalDate

class RaceListViewModel(
    handle: SavedStateHandle,
    val raceRepository: RaceRepository
) : BaseViewModel() {

    // Required navigation argument, read from the saved state
    private val selectedRaceIdArg: Long = run {
        // Construction fails if the argument is absent or null, so this view model cannot exist
        // without a race id.
        if (!handle.contains("selectedRaceId")) {
            throw IllegalArgumentException("Required argument \"selectedRaceId\" is missing and does not have an android:defaultValue")
        }
        handle.get<Long>("selectedRaceId")
            ?: throw IllegalArgumentException("Argument \"selectedRaceId\" of type long does not support null values")
    }

    /**
     * List of event dates which have been selected by the user
     */
    val selectedDates = MutableStateFlow<List<LocalDate>>(emptyList())

    /**
     * Currently selected race id
     */
    private val selectedRaceId = MutableStateFlow(selectedRaceIdArg)

    private val races = raceRepository.raceDao.races().asFlow()
    /**
     * Nothing is emitted until every source has produced a value. After that, each emission from
     * any source re-runs the transform.
     */
    val raceDates = combine(
        selectedDates,
        selectedRaceId,
        races
    ) { selected, selectedRaceId, races ->
        withContext(Dispatchers.Default) {
            // Runs on the Default dispatcher so the list transform stays off the main thread.
            races.transformRaces(selectedRaceId, selected)
        }
    }.asLiveData()

    init {
        viewModelScope.launch {
            selectRaceDate(selectedRaceIdArg)
        }
    }
}
