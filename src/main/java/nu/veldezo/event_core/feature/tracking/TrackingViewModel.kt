/*
 * Backs the live tracking map. Every race choice goes through userSelectedRaceTrigger, which
 * drives the race, its POIs, tracked participants, live passings and the map data built from them.
 * A new trigger value clears the selected POI and launches a RaceLoadJob; loadRace refreshes POIs,
 * participants and passings and then starts polling passings every POLLING_MILLIS. Each refresh
 * goes through refreshOnce, which toggles the shared loading flag and turns failures into one-off
 * network errors. Participant selection is mirrored into the MarkerManager's z-index and overlay
 * highlight and into selectedId, which also moves the camera.
 */
package nu.veldezo.event_core.feature.tracking

import android.os.RemoteException
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.AnalyticsParams
import base.BaseViewModel
import com.google.android.gms.maps.model.RuntimeRemoteException
import config.EventConfig
import extensions.Extensions
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import livedata.LiveDataCombiners
import markers.MarkerManager
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.global.Feature
import app.prefs.AppPreferences
import repository.LivePassingRepository
import repository.ParticipantsRepository
import repository.ProfileRepository
import repository.RaceRepository
import tracking.GpsTrackingInfo
import tracking.RaceLoadJob
import tracking.TrackingAnalytics
import tracking.TrackingArgs
import tracking.TrackingMapData
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import nu.veldezo.shared.data.model.NetworkError
import com.mylaps.eventapp.millenniumrunning.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.global.EventColors
import tracking.LivePassing

class TrackingViewModel(
    handle: SavedStateHandle,
    val profileRepository: ProfileRepository,
    val participantsRepository: ParticipantsRepository,
    val raceRepository: RaceRepository,
    val livePassingRepository: LivePassingRepository,
    val markerManager: MarkerManager,
    val analyticsTracker: TrackingAnalytics,
) : BaseViewModel() {

    var pendingJob: Job? = null
    val args: TrackingArgs

    // Should the tracking intro be shown
    val showTrackingIntro: MutableLiveData<Boolean>
    val trackingIntroEvent: events.EventChannel<Boolean>
    val selectedId: MutableLiveData<Long?>
    val distinctSelectedId: LiveData<Long?>
    val hasSelection: MediatorLiveData<Boolean>
    val userSelectedRaceTrigger: MutableLiveData<Long>
    val race: LiveData<Race?>
    val raceDetails: LiveData<String>
    val markerList: ArrayList<Any?>
    val selectedPoi: MutableLiveData<Poi?>
    val poisVisible: MutableLiveData<Boolean>
    val pois: LiveData<List<Poi>>
    val participants: LiveData<List<Participant>>
    val participantMarkers: LiveData<*>
    val races: LiveData<List<Race>>
    val markerCache: LinkedHashMap<Any?, Any?>
    val mapData: Flow<TrackingMapData>
    val featureInfo: LiveData<GpsTrackingInfo?>
    val selectionVisible: LiveData<*>

    init {
        // -1 stands for no race given.
        var raceId: Long? = -1L
        val participantId: Long?
        if (handle.contains("participantId")) {
            participantId = handle.get<Long>("participantId")
            if (participantId == null) {
                // A key that is present but holds null is rejected rather than defaulted.
                throw IllegalArgumentException("Argument \"participantId\" of type long does not support null values")
            }
        } else {
            // A missing participantId takes raceId's initial -1, read before raceId is parsed, so
            // it never takes the given race id.
            participantId = raceId
        }
        if (handle.contains("raceId")) {
            raceId = handle.get<Long>("raceId")
            if (raceId == null) {
                throw IllegalArgumentException("Argument \"raceId\" of type long does not support null values")
            }
        }
        // Both ids are -1 when absent. selectRace then ignores the race id, leaving the trigger
        // empty for onRacesLoaded.
        args = TrackingArgs(participantId!!, raceId!!)
        val data: LiveData<Profile> = profileRepository.profileLiveData

        showTrackingIntro = MutableLiveData()
        trackingIntroEvent = Extensions.toEvent(showTrackingIntro)
        selectedId = MutableLiveData()
        // Filters repeated equal ids, so camera moves and selectedParticipantId fire only on real
        // changes.
        distinctSelectedId = selectedId.distinctUntilChanged()
        val mediator = MediatorLiveData<Boolean>()
        mediator.addSource(selectedId, Observer(HasSelectionObserver(mediator)))
        hasSelection = mediator
        userSelectedRaceTrigger = MutableLiveData()

        // Runs on every trigger value, even a repeated id, while race has an active observer. Each
        // run clears the selected POI, launches a RaceLoadJob and switches to the repository's
        // race; distinctUntilChanged then drops an equal race.
        race = userSelectedRaceTrigger.switchMap { id ->
            selectPoi(null)
            viewModelScope.launch(block = RaceLoadJob(this, id))
            raceRepository.getRace(id)
        }.distinctUntilChanged()
        raceDetails = race.map(RaceDetailsMapper)
        markerList = ArrayList()
        selectedPoi = MutableLiveData()
        poisVisible = MutableLiveData(true)

        // POIs of the selected race within the configured event.
        val racePois = userSelectedRaceTrigger.switchMap { id ->
            raceRepository.poiDao.observePois(id, EventConfig.eventId()).map(PoiMapper)
        }
        // Loop points, merged ahead of the race's own POIs, are passed to VisiblePoisMapper
        // together with the visibility flag and the selected POI.
        pois = LiveDataCombiners.combineLatest3(
            poisVisible,
            LiveDataCombiners.combineLatest(racePois, race.map(LoopPoiMapper)).map(MergeListsFunction),
            selectedPoi,
        ).map(VisiblePoisMapper).distinctUntilChanged()

        // The trigger is made distinct first, so re-selecting the same race keeps the current DAO
        // subscription.
        participants = userSelectedRaceTrigger.distinctUntilChanged().switchMap { id ->
            participantsRepository.participantDao.observeByRace(id)
        }.distinctUntilChanged()
        participantMarkers = Extensions.debounce(participants.map(ParticipantMarkersMapper), viewModelScope, 1000L)
        // All stored races, independent of the selected one.
        races = raceRepository.raceDao.observeRaces().distinctUntilChanged()

        val livePassing = userSelectedRaceTrigger.switchMap { id ->
            livePassingRepository.livePassingDao.observeByRace(id).distinctUntilChanged()
        }
        markerCache = LinkedHashMap()
        // Race and passings rebuild the map data, delayed through Extensions.debounce by 300 ms
        // and exposed as a Flow.
        mapData = Extensions.debounce(
            LiveDataCombiners.combineLatest(race, livePassing).map(RaceListsMapper),
            viewModelScope,
            300L
        ).asFlow()

        // Example: the profile's participant is in race 5, and race 5 allows GPS tracking, is not
        // AFTER and the feature is on; this gives GpsTrackingInfo(participant id, 5). A different
        // race, an AFTER state, disallowed tracking, the feature off or no profile participant
        // each give null.
        featureInfo = LiveDataCombiners.combineLatest(data, race).map { (profile, race) ->
            var info: GpsTrackingInfo? = null
            if (profile?.participant != null && race != null) {
                val enabled = Feature.GPS_TRACKING.isEnabled()
                val currentRaceId = race.id
                var isEnabled = false
                if (enabled) {
                    val participant = profile.participant
                    if (participant != null && participant.raceId == currentRaceId &&
                        race.state != RaceState.AFTER && race.allowsGpsTracking
                    ) {
                        isEnabled = true
                    }
                }
                if (isEnabled) {
                    // The !! relies on the null check on profile.participant above.
                    info = GpsTrackingInfo(profile.participant!!.id, currentRaceId)
                }
            }
            info
        }
        selectionVisible = hasSelection.map(SelectionMapper)

        // The intro is shown once per event; the ids of those events are stored separated by ";"
        val shownValue = AppPreferences.defaultPreferences.getString("tracking_intro_shown", null)
        var shownIds: Collection<Long> = emptyList()
        if (shownValue != null && shownValue.isNotEmpty()) {
            // Example: stored "3;7" with event 9 is saved as "3;7;9" and shows the intro, while
            // event 7 shows nothing. Unparsable entries become -1 and are written back as -1.
            shownIds = shownValue.split(";").map { it.toLongOrNull() ?: -1L }
        }
        val shownList = shownIds.toMutableList()
        // The event id is saved as soon as the intro is requested, not when it is dismissed.
        if (!shownList.contains(EventConfig.eventId())) {
            shownList.add(EventConfig.eventId())
            val editor = AppPreferences.defaultPreferences.edit()
            editor.putString("tracking_intro_shown", shownList.joinToString(";"))
            editor.apply()
            showTrackingIntro.value = true
        }
        // Runs last in init, after every LiveData it feeds has been built.
        selectRace(args.raceId)
    }

    fun trackFollowingClick() {
        val tracker = analyticsTracker
        val event = AnalyticsEvent("live_tracking_click_following", AnalyticsParams.Default(null, 3))
        tracker.logger.log(event)
    }

    fun selectPoi(poi: Poi?) {
        selectedPoi.value = poi
    }

    fun selectRace(raceId: Long) {
        // Ids at or below -1 are ignored. Any other id is saved as last_viewed_race for
        // onRacesLoaded and then pushed, even when it equals the current one.
        if (raceId > -1L) {
            val editor = AppPreferences.defaultPreferences.edit()
            editor.putLong("last_viewed_race", raceId)
            editor.apply()

            userSelectedRaceTrigger.value = raceId
        }
    }

    fun selectParticipant(markerId: Long?) {
        // -1 means no selection: null and -1 become null, and any other id is kept. Example: -1
        // gives null, 42 gives 42.
        val selected: Long? = if (markerId == null || markerId != -1L) markerId else null
        val manager = markerManager
        // The previous selection is read from the manager, not from selectedId. Its marker drops
        // to z-index 3 and its overlay is unhighlighted.
        val previousId = manager.selectedId
        val markers = manager.markers
        if (previousId != null) {
            markers[previousId]?.zIndex = 3.0f
        }
        val previousOverlayId = manager.selectedId
        val overlays = manager.overlays
        if (previousOverlayId != null) {
            val overlay = overlays[previousOverlayId]
            if (overlay != null) {
                try {
                    overlay.delegate.setHighlighted(false)
                } catch (e: RemoteException) {
                    // The map delegate's RemoteException is rethrown as the Maps library's
                    // unchecked RuntimeRemoteException.
                    throw RuntimeRemoteException(e)
                }
            }
        }
        if (selected != null) {
            // Raises the new selection's marker to z-index 10 so it draws above markers at 3.
            markers[selected]?.zIndex = 10.0f
        }
        if (selected != null) {
            val overlay = overlays[selected]
            if (overlay != null) {
                try {
                    overlay.delegate.setHighlighted(true)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
        }
        manager.selectedId = selected
        // Compared with the raw markerId, so -1 with nothing selected still sets null, which
        // distinctSelectedId then drops.
        if (markerId != distinctSelectedId.value) {
            selectedId.value = if (markerId == null || markerId != -1L) markerId else null
        }
    }

    val selectedParticipantId: LiveData<Long?> get() = distinctSelectedId
    val isLoading: LiveData<Boolean> get() = loading
    val trackingData: Flow<TrackingMapData> get() = mapData
    /**
     * Built after the init block, from the same MarkerManager that selectParticipant updates.
     */
    val markerAnimator = ParticipantMarkerAnimator(markerManager)

    /** The passing of each participant that the markers show, by participant id. */
    val lastPassings: MutableMap<Long, LivePassing> = LinkedHashMap()

    /** Repeats the live-passing refresh; cancelled while markers move and resumed after. */
    var pollingJob: Job? = null

    val hasFavorites: LiveData<Boolean> = participants.map { it.isNotEmpty() }
    /**
     * Built on its own chain, so hiding POIs or selecting one does not change it.
     */
    val hasPois: LiveData<Boolean> = racePoisAndLoops().map { it.isNotEmpty() }
    val isGpsTrackingEnabled: LiveData<Boolean> = featureInfo.map { it != null }

    /** The course of the selected race, drawn in the event colour. */
    val course: LiveData<PolylineOptions> = race.map { race ->
        PolylineOptions()
            .addAll(race?.routes().orEmpty())
            .color(EventColors.primaryColor())
            .width(12.0f)
            .zIndex(0.5f)
    }

    /** Whether the camera follows the selected participant's marker as it moves. */
    val followingState = MutableLiveData(false)

    /** Camera moves: to the whole course when a race loads, to a participant when selected or followed. */
    val cameraUpdate = MediatorLiveData<CameraUpdate>().apply {
        // Fits the whole route with 64 px padding. A race without route points leaves the camera
        // where it is.
        addSource(race) { race ->
            val points = race?.routes().orEmpty()
            if (points.isNotEmpty()) {
                val bounds = LatLngBounds.builder()
                points.forEach { bounds.include(it) }
                value = CameraUpdateFactory.newLatLngBounds(bounds.build(), 64)
            }
        }
        // Moves only when the selected participant has a marker. Clearing the selection does not
        // move the camera.
        addSource(distinctSelectedId) { id ->
            val marker = id?.let { markerManager.markers[it] }
            if (marker != null) value = CameraUpdateFactory.newLatLng(marker.position)
        }
        // Turning following on re-centres on the selected marker, while turning it off moves
        // nothing.
        addSource(followingState) { following ->
            val marker = distinctSelectedId.value?.let { markerManager.markers[it] }
            if (following == true && marker != null) value = CameraUpdateFactory.newLatLng(marker.position)
        }
    }

    /** Keeps the camera on the selected participant's marker while it moves, when following. */
    fun onMarkerMoved(participantId: Long, position: LatLng) {
        // Only the selected participant's marker moves the camera, and only while following.
        if (followingState.value == true && participantId == distinctSelectedId.value) {
            cameraUpdate.value = CameraUpdateFactory.newLatLng(position)
        }
    }

    /** Network failures of the refreshes, each delivered once. */
    val networkError = events.EventChannel<NetworkError>()

    /** Requests to centre the map on the phone's position. */
    val myLocationRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The race shown, and its id as the user last selected it. */
    val selectedRace: LiveData<Race?> get() = race
    /**
     * Holds the id as pushed, even before or without its race loading.
     */
    val selectedRaceId: LiveData<Long> get() = userSelectedRaceTrigger

    /** The markers of the POIs (tagged with their Poi) on the map, in the order they were drawn. */
    @JvmField
    val poiMarkers: MutableList<Marker> = ArrayList()

    /**
     * Replaces the POI markers with [pois]. A timing loop's marker is tagged with its loop, so a
     * tap selects the POI at the loop; the others are tagged with their Poi.
     */
    fun showPoiMarkers(map: GoogleMap, pois: List<Poi>) {
        // markerList holds every drawn marker and is emptied from the map first; poiMarkers keeps
        // only the non-loop ones.
        markerList.forEach { (it as? Marker)?.remove() }
        markerList.clear()
        poiMarkers.clear()
        val loops = race.value?.timingLoops.orEmpty()
        // POIs are paired with their marker options by position, and zip stops at the shorter
        // list.
        for ((poi, options) in pois.zip(VisiblePoisMapper.markerOptions(pois, selectedPoi.value))) {
            // A marker the map does not create is skipped, so that POI gets no tag.
            val marker = map.addMarker(options) ?: continue
            // Counts as a loop only when the id and exact coordinates both match a loop of the
            // current race, so a race POI sharing a loop's id elsewhere stays a POI.
            val loop = loops.find { it.id == poi.id && it.latitude == poi.latitude && it.longitude == poi.longitude }
            marker.tag = loop ?: poi
            markerList.add(marker)
            if (loop == null) poiMarkers.add(marker)
        }
    }

    /** Selects [raceId], or keeps the current race when there is none. */
    fun selectRaceIfPresent(raceId: Long?) {
        if (raceId != null) selectRace(raceId)
    }

    /**
     * With no race selected yet (none given to the screen), shows the race last viewed when the
     * event still has it, else the event's first race.
     */
    suspend fun onRacesLoaded(races: List<Race>) {
        // Returns once the trigger holds any id, or when there are no races. Example:
        // last_viewed_race 12 with races [10, 12] selects 12, and with [10, 11] it selects 10.
        if (userSelectedRaceTrigger.value != null || races.isEmpty()) return
        val lastViewed = AppPreferences.defaultPreferences.getLong("last_viewed_race", -1L)
        selectRace(races.find { it.id == lastViewed }?.id ?: races.first().id)
    }

    /**
     * Combines the race's POIs with its loop points for the current trigger value, without
     * visibility or selection.
     */
    private fun racePoisAndLoops(): LiveData<List<Poi>> = userSelectedRaceTrigger.switchMap { id ->
        LiveDataCombiners.combineLatest(
            raceRepository.poiDao.observePois(id, EventConfig.eventId()).map(PoiMapper),
            race.map(LoopPoiMapper),
        ).map(MergeListsFunction)
    }

    fun setSelectedPoi(poi: Poi?) = selectPoi(poi)

    /** POI markers are shown or hidden; a selected POI stays. */
    fun togglePois() {
        // null and true both become false; only false becomes true.
        poisVisible.value = poisVisible.value == false
    }

    /** Shows the tracked participants' cards (from the first), or hides them when shown. */
    fun toggleFavorites() {
        // A selection is cleared; otherwise the first tracked participant is selected, and nothing
        // happens when there are none.
        if (distinctSelectedId.value != null) {
            selectParticipant(null)
        } else {
            participants.value?.firstOrNull()?.let { selectParticipant(it.id) }
        }
    }

    fun moveToMyLocation() {
        // Never suspends. Without a subscriber the request is lost, and with a busy one at most
        // one extra request waits.
        myLocationRequests.tryEmit(Unit)
    }


    /** Loads the POIs, tracked participants and passings of a race that was just selected, then polls the passings. */
    suspend fun loadRace(raceId: Long) {
        // Runs the refreshes one after another. Each reads the race from the trigger and toggles
        // loading itself, and the passings refresh starts polling last.
        refreshPois()
        refreshParticipants()
        refreshPassings()
    }

    suspend fun refreshRaces() {
        refreshOnce { app.tracking.ui.RetrieveRacesCoroutine(this)(viewModelScope) }
    }

    suspend fun refreshPois() {
        // Does nothing before a race is selected.
        val raceId = userSelectedRaceTrigger.value ?: return
        refreshOnce { raceRepository.refreshPois(raceId, EventConfig.eventId()) }
    }

    suspend fun refreshParticipants() {
        val raceId = userSelectedRaceTrigger.value ?: return
        refreshOnce { participantsRepository.refreshTrackedParticipants(raceId) }
    }

    /** Loads the passings now, then keeps polling them. */
    suspend fun refreshPassings() {
        val raceId = userSelectedRaceTrigger.value ?: return
        // Polling starts even after a failed first load, because refreshOnce absorbs the error.
        refreshOnce { livePassingRepository.refreshPassings(raceId) }
        resumePolling()
    }

    /** Polls the selected race's passings every [POLLING_MILLIS] unless polling already runs. */
    fun resumePolling() {
        // At most one loop is tracked here; a cancelled or finished job lets a new one start.
        if (pollingJob?.isActive == true) return
        pollingJob = viewModelScope.launch {
            // Each round waits first and then reads the trigger, so polling follows race changes
            // and skips rounds without a race. Poll failures are ignored and do not toggle
            // loading.
            while (true) {
                delay(POLLING_MILLIS)
                val raceId = userSelectedRaceTrigger.value ?: continue
                runCatching { livePassingRepository.refreshPassings(raceId) }
            }
        }
    }

    private suspend fun refreshOnce(block: suspend () -> Unit) {
        startLoading()
        // Cancellation is rethrown so a cancelled caller still stops. Any other exception becomes
        // a NetworkError carrying only its message, and loading stops in every case.
        try {
            block()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            networkError.send(NetworkError(null, e.message))
        } finally {
            stopLoading()
        }
    }


    companion object {
        /**
         * Ten seconds between passing polls.
         */
        const val POLLING_MILLIS = 10_000L
    }
}
