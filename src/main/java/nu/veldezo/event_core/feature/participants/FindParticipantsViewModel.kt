/*
 * Starts its loads from coroutines in viewModelScope. refresh raises isRefreshing and launches the
 * race and participant loads, updateParticipants takes each page, and onParticipantsLoaded ends
 * the refresh. The initialized deferred is completed by the first onProfileChanged, and
 * awaitInitialization suspends on it; later profile changes reload instead. The race list combines
 * the stored races with the selected id.
 */
package nu.veldezo.event_core.feature.participants

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.participants.getParticipantsForRace
import app.participants.getRaces
import models.RaceListItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.shared.data.model.PagedCollection
import nu.veldezo.shared.data.model.Pagination
import repository.ParticipantRepository
import repository.ProfileRepository
import repository.RaceRepository

/**
 * State of the find-participants screen: the participants of the selected race (-1: all races),
 * page by page, and the event's races to choose from. Loading waits until the user's profile is
 * known; a later profile change reloads the list.
 */
@HiltViewModel
class FindParticipantsViewModel @Inject constructor(
    val repository: ParticipantRepository,
    val raceRepository: RaceRepository,
    profileRepository: ProfileRepository,
) : ViewModel() {

    /**
     * The last page's pagination. It is null until the first page arrives, and each page replaces
     * it rather than merging with it.
     */
    var pagination: Pagination? = null

    /** True while a refresh runs; the swipe-refresh indicator follows it. */
    val isRefreshing = MutableLiveData(false)

    /**
     * Null until the first page; updateParticipants treats null as an empty list.
     */
    val participants = MutableLiveData<List<Participant>>()

    /**
     * Starts at -1, so the first load covers every race.
     */
    private val selectedRaceId = MutableLiveData(-1L)

    /** The event's races, the selected one marked. */
    val races: LiveData<List<RaceListItem>> = raceRepository.raceDao.observeRaces().switchMap { list ->
        selectedRaceId.map { selected -> list.map { RaceListItem(race = it, isSelected = it.id == selected) } }
    }

    /** The user's profile, null when there is none. */
    val profile: LiveData<Profile?> = liveData { emit(profileRepository.getProfile()) }

    /**
     * Completes once; the Boolean from complete() tells the first onProfileChanged apart from
     * later ones.
     */
    private val initialized = CompletableDeferred<Unit>()

    /**
     * Must stay below the property declarations. Kotlin runs initializers in order, so refresh
     * must find isRefreshing and selectedRaceId already set.
     */
    init {
        refresh()
    }

    /**
     * Suspends until the first profile change and returns at once after that; if onProfileChanged
     * is never called, it stays suspended until cancelled.
     */
    suspend fun awaitInitialization() {
        initialized.await()
    }

    /** Shows [pagedCollection] after the participants shown, or instead of them when [replace]. */
    fun updateParticipants(pagedCollection: PagedCollection<Participant>, replace: Boolean) {
        pagination = pagedCollection.pagination
        // Example: with 20 shown and a page of 20 arriving, replace false gives 40 and replace
        // true gives just those 20. Setting value must happen on the main thread.
        participants.value = (if (replace) emptyList() else participants.value.orEmpty()) + pagedCollection.items
    }

    fun onParticipantsLoaded() {
        // Counterpart of refresh(): clears the flag that refresh set.
        isRefreshing.value = false
    }

    /** The first profile lets loading start; a change after that reloads the list. */
    fun onProfileChanged() {
        // complete returns true on the first call, because the deferred was still open: there is
        // no reload, and the waiting load goes on. It returns false afterwards, because the
        // deferred is already complete, so the list reloads.
        if (!initialized.complete(Unit)) refresh()
    }

    fun selectRace(raceId: Long) {
        // Set before loading, so races re-marks the selection at once and a later refresh reloads
        // this race.
        selectedRaceId.value = raceId
        // Unlike refresh, this does not set isRefreshing.
        viewModelScope.launch { getParticipantsForRace(raceId) }
    }

    /** Reloads the races and the selected race's participants. */
    fun refresh() {
        isRefreshing.value = true
        // The two loads run in separate coroutines, so races and participants load independently
        // of each other.
        viewModelScope.launch { getRaces() }
        // The elvis only satisfies the nullable LiveData value; selectedRaceId starts at -1 and is
        // only ever set to a Long.
        viewModelScope.launch { getParticipantsForRace(selectedRaceId.value ?: -1L) }
    }
}
