package nu.veldezo.event_core.feature.tracking

import android.location.Location
import androidx.activity.q_2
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

/**
 * Builds GpsTrackingState from trackingInfo. Race and participant are looked up by the ids in
 * trackingInfo, then combined with the loading flag and the stored GPS session.
 */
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

    var lastLocation: Location? = null
    var googleMap: MapController? = null
    var pendingJob: Job? = null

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
        val session = gpsLiveTrackingRepository.sessionDao.observeSession()
        race = raceIds.switchMap { id ->
            raceRepository.getRace((id as Number).toLong())
        }
        participant = participantIds.switchMap { id ->
            participantsRepository.getParticipant((id as Number).toLong())
        }.distinctUntilChanged()

        // Combines the loading flag, participant, race and GPS session into one value
        val loading = this.loading
        val combined = MediatorLiveData<Quadruple<Boolean?, Participant?, Race?, GpsSession?>>()
        // Starts from the current values of all four sources rather than null, so the first mapped
        // state already uses whatever is known.
        combined.value = Quadruple(loading.value, participant.value, race.value, session.value)
        combined.addSource(loading, FirstValueObserver(combined))
        combined.addSource(participant, SecondValueObserver(combined))
        combined.addSource(race, ThirdValueObserver(combined))
        combined.addSource(session, FourthValueObserver(combined))

        state = combined.map { quadruple ->
            val isLoading = quadruple.first
            val participant = quadruple.second
            val race = quadruple.third
            val gpsSession = quadruple.fourth
            val trackingState: GpsTrackingState
            // Without both a participant and a race the state is Unavailable, whatever the loading
            // flag or session say.
            if (participant != null && race != null) {
                // Loading only wins once participant and race are known; a null loading flag
                // counts as not loading.
                if (isLoading == true) {
                    trackingState = GpsTrackingState.Loading
                } else {
                    trackingState = when (participant.state) {
                        // Before the race, an existing session already means Tracking. Without a
                        // session, the race start is shown. The flag tells whether the session is
                        // Started.
                        RaceState.BEFORE -> when {
                            gpsSession == null -> GpsTrackingState.NotStarted(race)
                            else -> GpsTrackingState.Tracking(
                                participant,
                                gpsSession.state == GpsSessionState.Started,
                            )
                        }

                        // During the race a missing session still gives Tracking, with the flag
                        // false, not NotStarted.
                        RaceState.DURING,
                        RaceState.RESUMED -> GpsTrackingState.Tracking(
                            participant,
                            gpsSession != null && gpsSession.state == GpsSessionState.Started,
                        )

                        RaceState.PAUSED -> GpsTrackingState.Paused(
                            participant,
                            gpsSession != null && gpsSession.state == GpsSessionState.Started,
                        )

                        // Any race state not listed falls back to NotStarted.
                        RaceState.AFTER,
                        RaceState.FINISHED -> GpsTrackingState.Finished(participant)

                        else -> GpsTrackingState.NotStarted(race)
                    }
                    // Runs for every non-loading recomputation while state is observed, even when
                    // distinctUntilChanged later drops an equal state. The previous job is
                    // cancelled first, so pendingJob only holds the latest one.
                    pendingJob?.cancel(null)
                    pendingJob = null
                    q_2.P(viewModelScope, null, TrackingStateJob(trackingState, this, null), 3)
                }
            } else {
                trackingState = GpsTrackingState.Unavailable
            }
            trackingState
        }.distinctUntilChanged()

        // Yields a position only while the state is NotStarted.
        currentLoopLatLng = LiveDataCombiners.combineLatest(race, state).map(CurrentLoopLatLngMapper)
        eventData = MutableLiveData()
        events = eventData
        mappedEvents = events.map(GpsTrackingEventMapper)
    }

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
            // StartTrackingJob takes onFailure before onSuccess. Keep that order when changing
            // either signature, or the callbacks swap.
            q_2.P(
                model.viewModelScope,
                null,
                StartTrackingJob(
                    model, participant, time, isFirstStart, race, loop,
                    onFailure,
                    onSuccess,
                    onResult,
                    null
                ),
                3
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
            // Arguments follow StartTypedTrackingJob's own order, not this function's parameter
            // order.
            q_2.P(
                model.viewModelScope,
                null,
                StartTypedTrackingJob(
                    loop,
                    time,
                    participant,
                    race,
                    type,
                    model,
                    onComplete,
                    null
                ),
                3
            )
        }
    }

}
