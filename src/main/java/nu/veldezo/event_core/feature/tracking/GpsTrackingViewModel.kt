/*
 * Drives the GPS tracking controls for one participant in one race. The ids in trackingInfo select
 * the participant and race, which are combined with the loading flag and the stored GPS session
 * into a GpsTrackingState. That state, together with gpsEnabled, becomes the TrackingState the
 * controls show, and together with the race it yields the start-loop position. Whenever the
 * combined value has both a participant and a race and is not loading, pendingJob is cancelled and
 * a TrackingStateJob is launched. Positions are followed on the map and sent while GPS is on, and
 * start, pause, stop and forceStop report failures through eventData.
 */
package nu.veldezo.event_core.feature.tracking

import android.location.Location
import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.google.android.gms.maps.model.LatLng
import java.time.ZonedDateTime
import kotlinx.coroutines.Job
import livedata.LiveDataCombiners
import mapobjects.MapController
import nu.veldezo.event_core.data.model.GpsSessionState
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import observers.FirstValueObserver
import observers.FourthValueObserver
import observers.SecondValueObserver
import observers.ThirdValueObserver
import repository.GpsLiveTrackingRepository
import repository.ParticipantsRepository
import repository.RaceRepository
import session.GpsSession
import tracking.GpsTrackingInfo
import tracking.StartTrackingJob
import tracking.StartTypedTrackingJob
import tracking.TrackingAnalytics
import trackingdata.AnalyticsSettings
import trackingdata.LoopRepository
import trackingdata.SessionRepository
import trackingdata.TimingRepository
import trackingdata.TrackingSettings
import tuples.Quadruple
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nu.veldezo.event_core.util.currentTime

class GpsTrackingViewModel(
    val participantsRepository: ParticipantsRepository,
    val raceRepository: RaceRepository,
    val gpsLiveTrackingRepository: GpsLiveTrackingRepository,
    val sessionRepository: SessionRepository,
    val loopRepository: LoopRepository,
    val timingRepository: TimingRepository,
    val trackingSettings: TrackingSettings,
    val analyticsSettings: AnalyticsSettings,
    val analyticsTracker: TrackingAnalytics,
) : BaseViewModel() {

    /**
     * Backing value of location. It is stored even when the new position is null.
     */
    var lastLocation: Location? = null
    var googleMap: MapController? = null
    /**
     * The job launched for the latest computed tracking state. It is also read and written through
     * timerJob.
     */
    var pendingJob: Job? = null

    /** What the headline of the GPS controls shows: the countdown, the participant or a message. */
    val refreshTrigger = MutableLiveData<TrackingUiState>()

    /**
     * Starts as null. Each value selects the participant and race to observe through
     * ParticipantIdMapper and RaceIdMapper.
     */
    val trackingInfo: MutableLiveData<GpsTrackingInfo?>
    val race: LiveData<Race?>
    val participant: LiveData<Participant?>
    val state: LiveData<GpsTrackingState>
    val currentLoopLatLng: LiveData<LatLng?>
    val eventData: MutableLiveData<GpsTrackingEvent>
    val events: LiveData<GpsTrackingEvent>
    val mappedEvents: LiveData<*>

    init {
        trackingInfo = MutableLiveData(null)
        val participantIds = trackingInfo.map(ParticipantIdMapper)
        val raceIds = trackingInfo.map(RaceIdMapper)
        // Observed regardless of trackingInfo, so the state reflects whichever session is stored.
        val session = gpsLiveTrackingRepository.sessionDao.observeSession()
        // Each race id from trackingInfo switches to that race's repository LiveData.
        race = raceIds.switchMap { id ->
            raceRepository.getRace(id)
        }
        // distinctUntilChanged keeps an equal participant from recomputing the state.
        participant = participantIds.switchMap { id ->
            participantsRepository.getParticipant(id)
        }.distinctUntilChanged()

        // Combines the loading flag, participant, race and GPS session into one value
        val combined = MediatorLiveData<Quadruple<Boolean?, Participant?, Race?, GpsSession?>>()
        // Seeded with the sources' current values, which are null until they emit, so the mediator
        // has a value before any source fires.
        combined.value = Quadruple(loading.value, participant.value, race.value, session.value)
        combined.addSource(loading, FirstValueObserver(combined))
        combined.addSource(participant, SecondValueObserver(combined))
        combined.addSource(race, ThirdValueObserver(combined))
        combined.addSource(session, FourthValueObserver(combined))

        // Example: participant and race present, not loading, race state BEFORE. No session gives
        // NotStarted(race), a Paused session gives Paused(participant, false), a Started session
        // gives Tracking(participant, true), and any other session state gives
        // Tracking(participant, false).
        state = combined.map { quadruple ->
            val isLoading = quadruple.first
            val participant = quadruple.second
            val race = quadruple.third
            val gpsSession = quadruple.fourth
            val trackingState: GpsTrackingState
            // Without both participant and race, the state is Unavailable whatever the loading
            // flag or session.
            if (participant != null && race != null) {
                // Loading wins over the race state. A null flag counts as not loading.
                if (isLoading == true) {
                    trackingState = GpsTrackingState.Loading
                } else {
                    trackingState = when (participant.state.raceState) {
                        // Before the race, an existing session already means Tracking, or Paused
                        // when paused. Without a session, the race start is shown. The flag tells
                        // whether the session is Started.
                        RaceState.BEFORE -> when {
                            gpsSession == null -> GpsTrackingState.NotStarted(race)
                            gpsSession.state == GpsSessionState.Paused -> GpsTrackingState.Paused(participant, false)
                            else -> GpsTrackingState.Tracking(
                                participant,
                                gpsSession.state == GpsSessionState.Started,
                            )
                        }

                        // During the race a paused session gives Paused. Otherwise it is Tracking,
                        // with the flag true only for a Started session, so no session gives
                        // Tracking(participant, false).
                        RaceState.DURING,
                        -> if (gpsSession?.state == GpsSessionState.Paused) GpsTrackingState.Paused(participant, false) else GpsTrackingState.Tracking(
                            participant,
                            gpsSession != null && gpsSession.state == GpsSessionState.Started,
                        )


                        // After the race the state is Finished whatever the session. Any other
                        // race state falls to NotStarted.
                        RaceState.AFTER,
                        -> GpsTrackingState.Finished(participant)

                        else -> GpsTrackingState.NotStarted(race)
                    }
                    // This runs on each combined value before distinctUntilChanged, so a job is
                    // relaunched even when the state equals the previous one. Cancelling first
                    // stops the older state's job from running alongside the new one.
                    pendingJob?.cancel(null)
                    pendingJob = null
                    viewModelScope.launch(block = TrackingStateJob(trackingState, this))
                }
            } else {
                trackingState = GpsTrackingState.Unavailable
            }
            trackingState
        }.distinctUntilChanged()

        // Non-null only while the state is NotStarted and the race's first loop is a start loop.
        currentLoopLatLng = LiveDataCombiners.combineLatest(race, state).map(CurrentLoopLatLngMapper)
        eventData = MutableLiveData()
        // The same object as eventData, exposed as read-only LiveData.
        events = eventData
        mappedEvents = events.map(GpsTrackingEventMapper)
    }

    /** Whether positions are sent; the user can switch this off while tracking. */
    val gpsEnabled = MutableLiveData(true)

    /** The controls the map offers; a session runs only in [TrackingState.Running]. */
    @JvmField
    val trackingState: LiveData<TrackingState> = LiveDataCombiners.combineLatest(state, gpsEnabled).map { (state, gpsOn) ->
        when (state) {
            is GpsTrackingState.Tracking -> if (state.isSessionStarted) TrackingState.Running(gpsOn != false) else TrackingState.Idle
            is GpsTrackingState.NotStarted -> TrackingState.Idle
            is GpsTrackingState.Paused -> TrackingState.Paused
            // Tracking becomes Running only with a started session, carrying whether GPS is on; a
            // null flag counts as on. Unavailable, Finished and any other state become Stopped.
            GpsTrackingState.Loading -> TrackingState.Loading
            else -> TrackingState.Stopped
        }
    }.distinctUntilChanged()

    /** The phone's positions while tracking, for the map to follow. */
    val followedLocation = MutableLiveData<LatLng>()

    /** The headline's clock: the countdown or participant updates; the map stops it while paused. */
    var timerJob: Job?
        get() = pendingJob
        set(value) {
            // Replaces pendingJob without cancelling the job it held. The state mapping cancels it
            // when it next launches a job.
            pendingJob = value
        }

    /** The phone's latest position: followed on the map and sent while GPS is on. */
    var location: Location?
        get() = lastLocation
        set(value) {
            lastLocation = value
            // A null position is stored but neither followed nor sent.
            if (value == null) return
            followedLocation.value = LatLng(value.latitude, value.longitude)
            // Only an explicit false stops sending; null counts as on.
            if (gpsEnabled.value != false) {
                viewModelScope.launch {
                    // runCatching drops a failed upload, and the next position is sent as usual.
                    runCatching { gpsLiveTrackingRepository.sendPosition(value.latitude, value.longitude, currentTime()) }
                }
            }
        }

    /** Starts tracking at the race's start loop, or resumes a paused session. */
    fun start() {
        // Does nothing without a loaded race and participant, or when the race has no timing
        // loops. A start loop is preferred, else the race's first loop is used.
        val race = race.value ?: return
        val participant = participant.value ?: return
        val loop = race.timingLoops.firstOrNull { it.isStart } ?: race.timingLoops.firstOrNull() ?: return
        // A paused stored session is resumed with RESUME. Otherwise, including when there is no
        // session, tracking starts with isFirstStart true and a failure posts StartFailed.
        if (gpsLiveTrackingRepository.sessionDao.current()?.state == GpsSessionState.Paused) {
            startTrackingWithType(this, participant, race, loop, currentTime(), GpsTrackingService.Type.RESUME) {}
        } else {
            startTracking(
                this, participant, race, loop, currentTime(), true,
                onSuccess = {},
                onFailure = { eventData.value = GpsTrackingEvent.StartFailed },
                onResult = {},
            )
        }
    }

    /**
     * Same as start, so with no paused session this begins new tracking.
     */
    fun resume() = start()

    /**
     * A failed pause is reported as StopFailed, the same event that stop uses.
     */
    fun pause() {
        viewModelScope.launch {
            runCatching { gpsLiveTrackingRepository.pauseSession(currentTime()) }
                .onFailure { eventData.value = GpsTrackingEvent.StopFailed }
        }
    }

    /**
     * Returns the launched Job.
     */
    fun stop() = viewModelScope.launch {
        runCatching { gpsLiveTrackingRepository.stopSession() }
            .onFailure { eventData.value = GpsTrackingEvent.StopFailed }
    }

    /** Ends the session here even when the server cannot be told. */
    fun forceStop() {
        viewModelScope.launch {
            runCatching { gpsLiveTrackingRepository.stopSession() }
            // Runs even when stopSession throws, because runCatching absorbs that failure.
            gpsLiveTrackingRepository.clearSession()
        }
    }

    /**
     * Only sets the flag. While it is false, positions are not sent, and a started session shows
     * as Running(false).
     */
    fun setGpsEnabled(enabled: Boolean) {
        gpsEnabled.value = enabled
    }

    /**
     * Both helpers launch their job in the model's viewModelScope, so it ends with the model.
     */
    companion object {
        @JvmStatic
        fun startTracking(
            model: GpsTrackingViewModel,
            participant: Participant,
            race: Race,
            loop: TimingLoop,
            time: ZonedDateTime,
            isFirstStart: Boolean,
            onSuccess: () -> Unit,
            onFailure: () -> Unit,
            onResult: (Any?) -> Unit,
        ) {
            // The argument order differs from this method's: race and loop follow isFirstStart,
            // and onFailure comes before onSuccess.
            model.viewModelScope.launch(
                block = StartTrackingJob(
                    model, participant, time, isFirstStart, race, loop,
                    onFailure,
                    onSuccess,
                    onResult,
                    null
                ),
            )
        }

        @JvmStatic
        fun startTrackingWithType(
            model: GpsTrackingViewModel,
            participant: Participant,
            race: Race,
            loop: TimingLoop,
            time: ZonedDateTime,
            type: GpsTrackingService.Type,
            onComplete: () -> Unit,
        ) {
            // Takes loop and time first, with the model after the type. This order must match
            // StartTypedTrackingJob's parameters.
            model.viewModelScope.launch(
                block = StartTypedTrackingJob(
                    loop,
                    time,
                    participant,
                    race,
                    type,
                    model,
                    onComplete,
                    null
                ),
            )
        }
    }

}
