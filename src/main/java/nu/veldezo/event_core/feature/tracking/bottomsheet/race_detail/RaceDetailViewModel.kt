/*
 * Holds the POI state for one race's detail sheet. The race id comes from the saved state
 * arguments, and the POIs come from the repository cache for that race and the current event. The
 * user's selected groups come from a state flow, and these are merged with the POIs into a
 * selectable list on a background dispatcher.
 */
package nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.model.Poi
import app.race.SelectableItem
import app.tracking.poi.PoiGroup
import app.tracking.poi.RetrievePoisCoroutine
import app.tracking.poi.TransformPoisCoroutine
import repository.RaceRepository
import app.theme.ThemeColors
import base.BaseViewModel

@HiltViewModel
class RaceDetailViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  val raceRepository: RaceRepository,
) : BaseViewModel() {

  /**
   * Construction fails when the argument is absent or stored as null, so later code can rely on
   * raceId.
   */
  private val raceId: Long = run {
    if (!savedStateHandle.contains("raceId")) {
      throw IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue")
    }
    savedStateHandle.get<Long>("raceId")
      ?: throw IllegalArgumentException("Argument \"raceId\" of type long does not support null values")
  }

  val selectedPois = MutableStateFlow(emptyList<PoiGroup>())

  /**
   * combine emits only after the cache delivers a value, because selectedPois already starts
   * empty; a null cache entry becomes an empty POI list.
   */
  val poiList: LiveData<List<SelectableItem<PoiGroup>>> = combine(
    selectedPois,
    raceRepository.poiCache[raceId, ThemeColors.eventId()].asFlow()
      .map { it?.pois.orEmpty() },
  ) { selectedPois, poiList ->
    withContext(Dispatchers.Default, TransformPoisCoroutine(poiList, selectedPois))
  }.asLiveData()

  init {
    // A raceId of -1 skips the fetch, so the list shows only what the cache already holds.
    if (raceId != -1L) {
      viewModelScope.launch(block = RetrievePoisCoroutine(this@RaceDetailViewModel, raceId))
    }
  }

  /** Shows the loading indicator while the race's POIs are fetched. */
  fun prepareRace() = startLoading()

  /** Ends the loading that [prepareRace] started; the cache then holds the fetched POIs. */
  fun publishPois() = stopLoading()
}
