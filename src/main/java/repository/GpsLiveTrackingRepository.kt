/*
 * Drives one GPS session. Start, pause and stop each call the tracking API first and update
 * sessionDao only after a successful response. A failed response makes check throw
 * IllegalStateException with the HTTP code and leaves the stored session unchanged. Pause records
 * pausedAt, and a later resume adds that gap to pausedMillis.
 */
package repository

import api.GpsTrackingApi
import java.time.Duration
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.GpsSessionState
import session.GpsSession

/**
 * The phone's own GPS tracking session: started, paused and stopped on the GPS tracking API, with
 * its positions sent there. [sessionDao] holds the session the screens observe.
 */
class GpsLiveTrackingRepository(private val gpsTrackingApi: GpsTrackingApi) {

    val sessionDao = GpsSessionStore()

    /** Starts (or resumes, by [type]) the session of [participantId] at the loop [loopId]. */
    suspend fun startSession(participantId: Long, raceId: Long, loopId: Long, start: ZonedDateTime, type: String): GpsSession {
        val response = gpsTrackingApi.startSession(participantId, raceId, loopId, start.toString(), type)
        check(response.isSuccessful) { "Starting GPS tracking failed: HTTP ${response.code()}" }
        // A stored session counts as the previous one only for the same participant and race. A
        // different one, or one that is not paused, is replaced by a fresh session.
        val previous = sessionDao.current()?.takeIf { it.participantId == participantId && it.raceId == raceId }
        // A resume keeps the first start and adds the pause just ended to the paused time.
        val session = if (previous != null && previous.pausedAt != null) {
            previous.copy(
                state = GpsSessionState.Started,
                pausedMillis = previous.pausedMillis + Duration.between(previous.pausedAt, start).toMillis(),
                pausedAt = null,
            )
        } else {
            GpsSession(participantId, raceId, GpsSessionState.Started, start)
        }
        sessionDao.set(session)
        return session
    }

    suspend fun pauseSession(at: ZonedDateTime) {
        // With no session, pause returns without a server call, and so does stop.
        val session = sessionDao.current() ?: return
        val response = gpsTrackingApi.pauseSession(session.participantId)
        check(response.isSuccessful) { "Pausing GPS tracking failed: HTTP ${response.code()}" }
        sessionDao.set(session.copy(state = GpsSessionState.Paused, pausedAt = at))
    }

    /** Ends the session on the server, then forgets it here. */
    suspend fun stopSession() {
        val session = sessionDao.current() ?: return
        val response = gpsTrackingApi.stopSession(session.participantId)
        check(response.isSuccessful) { "Stopping GPS tracking failed: HTTP ${response.code()}" }
        sessionDao.set(null)
    }

    /** Forgets the session without asking the server. */
    fun clearSession() = sessionDao.set(null)

    /** Sends one position of the running session; nothing is sent without a started session. */
    suspend fun sendPosition(latitude: Double, longitude: Double, time: ZonedDateTime) {
        // A paused session sends nothing, so positions reported during a pause are dropped, not
        // queued.
        val session = sessionDao.current()?.takeIf { it.state == GpsSessionState.Started } ?: return
        gpsTrackingApi.sendPosition(session.participantId, latitude, longitude, time.toString())
    }
}
