/*
 * Loads the participant named by the saved-state argument once, on creation, and derives the race
 * route from it. Each new participant value triggers a fetch of the event's races with their
 * routes and picks the race whose id matches the participant's raceId. snapshot and shareRequested
 * are set by the fragment and only carry state between it and its observers.
 */
package nu.veldezo.event_core.feature.share_result

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.network.dataOrNull
import app.network.safeApiCall
import com.google.android.gms.maps.model.LatLng
import config.EventConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import repository.ParticipantRepository
import repository.RaceRepository

/** State of the share-result screen of participant "participantId": the result, the course of the race and the map picture shared. */
@HiltViewModel
class ShareResultViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    participantRepository: ParticipantRepository,
    raceRepository: RaceRepository,
) : ViewModel() {

    /**
     * -1 is used when the argument is absent.
     */
    private val participantId: Long = savedStateHandle["participantId"] ?: -1L

    /** The participant whose result is shared; null until loaded. */
    @JvmField
    val participant = MutableLiveData<Participant?>()

    /** The map picture taken for sharing; null until one is taken. */
    @JvmField
    val snapshot = MutableLiveData<Bitmap?>()

    /** Set to true when the result is to be shared. */
    @JvmField
    val shareRequested = MutableLiveData<Boolean>()

    /** The course of the participant's race, once the participant is loaded. */
    val route: LiveData<List<LatLng>> = participant.switchMap { loaded ->
        liveData {
            // A fetch without data gives an empty race list, so the route emits empty.
            val races = raceRepository.getRaces(EventConfig.eventId(), "route", false).dataOrNull().orEmpty()
            // A null participant, or no race with its raceId, also emits an empty route. The map
            // then draws nothing and keeps its camera.
            emit(races.find { it.id == loaded?.raceId }?.routes().orEmpty())
        }
    }

    init {
        // The loaded participant triggers the route fetch above; a result without data leaves
        // participant null.
        viewModelScope.launch { participant.value = safeApiCall { participantRepository.refreshParticipant(participantId) }.dataOrNull() }
    }
}
