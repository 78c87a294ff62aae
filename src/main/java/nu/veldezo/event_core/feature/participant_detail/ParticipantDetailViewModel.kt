/*
 * Builds the participant-detail state around one participant id from the saved-state arguments.
 * The participant is read from the DAO, and init starts three independent loads whose results
 * reach the screen through the observed LiveData. Stats switch between a ticking source and a
 * one-time source as the race state changes. Split lines give the distance, in metres, as
 * kilometres with one decimal in the default locale, so 5000 becomes "5.0 km".
 */
package nu.veldezo.event_core.feature.participant_detail

import analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import app.network.safeApiCall
import app.participant.coroutine.ParticipantAnalytics
import app.participant.coroutine.RetrieveParticipantContinuation
import app.participant.coroutine.RetrieveSplitsContinuation
import app.participant.coroutine.SingleRefreshStatsContinuation
import app.participant.coroutine.StartBeforeTimerContinuation
import app.participant.coroutine.StartDuringTimerContinuation
import app.participant.coroutine.autoRefreshStats
import app.participant.coroutine.onThisIsMeClicked
import app.participant.coroutine.retrieveMultiSportStats
import app.stats.ParticipantProgress
import dagger.hilt.android.lifecycle.HiltViewModel
import entity.ParticipantStats
import java.time.Duration
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.global.Feature
import repository.ParticipantRepository
import repository.ProfileRepository

/**
 * State of the participant-detail sheet of the participant in the "participantId" argument: the
 * participant, splits and multi-sport stats from the server (the stats through their cache), the
 * progress and timers that tick each second, follow and "this is me".
 */
@HiltViewModel
class ParticipantDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val repository: ParticipantRepository,
    val profileRepository: ProfileRepository,
    analyticsTracker: AnalyticsTracker,
) : ViewModel() {

    @JvmField
    val tracker = ParticipantAnalytics(analyticsTracker)

    /**
     * The !! throws a NullPointerException while the view model is built if the argument is
     * missing.
     */
    val participantId: Long = savedStateHandle["participantId"]!!

    /**
     * Because it observes the DAO, any refresh written to the database, such as the one after a
     * follow toggle, updates this value and everything mapped from it.
     */
    val participant: LiveData<Participant?> = repository.participantDao.observe(participantId)

    val followLoading = MutableLiveData(false)
    val showCreateProfileDialog = MutableLiveData<Boolean>()
    val showStartNumber = MutableLiveData<Boolean>()

    /** The user's profile, null when there is none. */
    val profile: LiveData<Profile?> = liveData { emit(profileRepository.getProfile()) }

    /** Follow controls show for others than the user's own participant, while live tracking is on. */
    val followVisible: LiveData<Boolean> = participant.map { it != null && !it.isMe && Feature.LIVE_TRACKING.isEnabled() }

    /** The participant's progress: refreshed each second while the participant runs, else once. */
    val stats: LiveData<ParticipantProgress?> = participant.map { it?.state?.raceState == RaceState.DURING }
        .distinctUntilChanged()
        .switchMap { running ->
            if (running) {
                // distinctUntilChanged above means the source changes only when the running flag
                // flips: participant updates during the race keep this one auto-refresh source,
                // and leaving DURING drops it for a single refresh.
                liveData<Participant?> { autoRefreshStats(this) }.map { it?.progress() }
            } else {
                // The result is cast to Participant? before the progress is taken, and a null
                // gives null stats.
                liveData(block = SingleRefreshStatsContinuation(this)).map { (it as Participant?)?.progress() }
            }
        }

    /** Time left until the start, each second. */
    val beforeTimer: LiveData<Duration?> = liveData(block = StartBeforeTimerContinuation(this))

    /** Time since the start, each second. */
    val duringTimer: LiveData<String?> = liveData(block = StartDuringTimerContinuation(this))

    /** The splits, one line each: name, distance and time. */
    val splitsText: LiveData<String> = repository.observeSplits(participantId).map { splits ->
        splits.joinToString("\n") { "${it.name}  ${String.format(Locale.getDefault(), "%.1f km", it.distance / 1000)}  ${it.time.orEmpty()}" }
    }

    /** The multi-sport stats from their cache, one discipline a line. */
    val multiSportStatsText: LiveData<String> = repository.multiSportStats(participantId).map { row: ParticipantStats? ->
        row?.stats.orEmpty().joinToString("\n") { "${it.name.orEmpty()}  ${it.time.orEmpty()}" }
    }

    init {
        // The loads run as separate children of viewModelScope, whose SupervisorJob keeps one
        // failing load from cancelling the others; all stop when the view model is cleared.
        viewModelScope.launch(block = RetrieveParticipantContinuation(this, participantId))
        viewModelScope.launch(block = RetrieveSplitsContinuation(this, participantId))
        viewModelScope.launch { retrieveMultiSportStats(participantId) }
    }

    /** Follows or unfollows [participant]; the reloaded participant clears the spinner, [onError] clears it on failure. */
    fun toggleFollow(participant: Participant, onError: () -> Unit) {
        // Raised before the launch, so the spinner shows at once.
        followLoading.value = true
        viewModelScope.launch {
            val result = safeApiCall {
                // Sends the opposite of the current state, so a followed participant is
                // unfollowed; refreshParticipant then reloads it into the DAO that participant
                // observes.
                repository.setFollowing(participant.id, !participant.following)
                repository.refreshParticipant(participant.id)
            }
            // onError runs on viewModelScope's main dispatcher, after the call has ended.
            if (result is ApiResult.Failure) onError()
        }
    }

    fun thisIsMe() {
        // Runs the onThisIsMeClicked extension in viewModelScope, so it is cancelled when the view
        // model is cleared.
        viewModelScope.launch { onThisIsMeClicked() }
    }
}
