/*
 * Runs a live race-tracking screen on a map: it draws the course, points of interest and animated
 * participant markers, and controls the user's own GPS tracking session. onViewCreated wires the
 * buttons and view-model observers, suspends in initMap until the map has loaded, and only then
 * binds the map observers and collects tracking data while resumed. Each tracking emission
 * compares the new passings with the last ones kept in the view model, and for every participant
 * whose passing changed it estimates a path position and starts a marker animation in the
 * view-model scope. onPause clears the markers and the kept passings, so the next resume redraws
 * every marker, and it removes device location updates, which onResume requests again for a
 * running session.
 */
package nu.veldezo.event_core.feature.tracking

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.ui.IconGenerator
import com.mylaps.eventapp.millenniumrunning.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import analytics.AnalyticsEvent
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import app.listeners.AlertDialogBuilder as EventDialogBuilder
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.TimingLoopType
import nu.veldezo.event_core.databinding.FragmentTrackingMapBinding
import nu.veldezo.event_core.databinding.MarkerParticipantBinding
import nu.veldezo.event_core.global.EventColors
import nu.veldezo.event_core.util.GpsStatusChecker
import nu.veldezo.event_core.util.LocationPermissionHelper
import nu.veldezo.event_core.util.angleBetween
import nu.veldezo.event_core.util.currentTime
import navigation.lazyNavController
import nu.veldezo.event_core.util.loadMapStyle
import app.ui.NavigateHelper
import nu.veldezo.event_core.util.setItemColors
import nu.veldezo.event_core.util.toEpochMillis
import nu.veldezo.event_core.util.viewLifecycleScope
import extensions.observeEvent
import nu.veldezo.shared.util.resolveColorAttribute
import extensions.viewBinding
import timber.log.Timber
import nu.veldezo.event_core.databinding.ViewTrackingPoiSheetBinding
import androidx.lifecycle.map
import androidx.navigation.NavController
import app.tracking.ui.FindParticipantsButtonVisibility
import app.tracking.ui.GpsEnableClickListener
import app.tracking.ui.GpsEnableHandler
import app.tracking.ui.LocationSettingsDialogClickListener
import app.tracking.ui.MapControlClickListener
import app.tracking.ui.RestartRaceDialogAction
import app.tracking.ui.TrackingStateHandler
import androidx.navigation.ActionOnlyNavDirections
import app.tracking.ui.LoadingFinishedCallback
import app.tracking.ui.ParticipantAdapter
import app.tracking.ui.ParticipantListSorter
import app.tracking.ui.RaceTitleObserver
import app.tracking.ui.RacesLoadedHandler
import app.tracking.ui.TrackingActionClickListener
import app.tracking.ui.TrackingMapInteractionListener

class TrackingMapFragment : Hilt_TrackingMapFragment(R.layout.fragment_tracking_map) {

    /**
     * The block undoes what onViewCreated set up: it clears the keep-screen-on flag, detaches the
     * sheet and pager callbacks, drops the adapter and forgets the map, so no listener or map call
     * outlives the view.
     */
    val binding: FragmentTrackingMapBinding by viewBinding(FragmentTrackingMapBinding::bind) {
        // Clear FLAG_KEEP_SCREEN_ON
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Remove bottom sheet callbacks
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        // Nulling the behavior keeps the selectedPoi observer's safe call from touching a sheet of
        // a destroyed view.
        bottomSheetBehavior = null
        // Unregister ViewPager callbacks and cleanup
        participantPager.apply {
            unregisterOnPageChangeCallback(participantPageCallback)
            // Dropping the adapter lets the pager release its references to the adapter and this
            // fragment.
            adapter = null
        }
        // Lose reference to map
        googleMap = null
    }
    val trackingViewModel: TrackingViewModel by viewModels()
    val gpsTrackingViewModel: GpsTrackingViewModel by viewModels()
    private val navController by lazyNavController()
    private val navArgs: TrackingMapFragmentArgs by navArgs()

    /**
     * Tapping a participant card opens that participant's detail screen through the directions the
     * participant supplies.
     */
    val participantAdapter = ParticipantAdapter(this) { participant ->
        NavigateHelper.navigate(navController, participant.detailDirections())
    }

    /**
     * Turns pager swipes into the view model's participant selection.
     */
    private val participantPageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Only a shown pager selects; page changes made while the container is hidden, such as
            // list updates, leave the selection alone.
            if (binding.participantPagerContainer.visibility == View.VISIBLE) {
                val participant = participantAdapter.currentList.getOrNull(position)
                // A position with no participant, for example past the end after the list shrank,
                // selects the id -1.
                trackingViewModel.selectParticipant(participant?.id ?: -1L)
            }
        }
    }

    /**
     * One granted permission, fine or coarse, is enough to turn on the map's my-location layer; a
     * full denial changes nothing.
     */
    private val locationPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.any { it }) googleMap?.isMyLocationEnabled = true
        }
    /**
     * Unlike the launcher above, a grant here starts receiving device locations, since it follows
     * a tap on a GPS control.
     */
    @JvmField val gpsRationaleLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.any { it }) requestLocationUpdates()
        }

    /**
     * Asks for high-accuracy fixes about every 5 seconds, accepting them as often as every 2.5
     * seconds when available sooner.
     */
    private val locationRequest = LocationRequest.create().apply {
        interval = 5000L
        fastestInterval = 2500L
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    private val locationCallback = object : LocationCallback() {
        // One result can batch several fixes; only the newest one is handed to the GPS view model.
        override fun onLocationResult(locationResult: LocationResult) {
            // gets the last location in the array
            locationResult.locations.lastOrNull()?.let { location ->
                gpsTrackingViewModel.location = location
            }
        }
    }

    private val gpsStatusChecker by lazy { GpsStatusChecker(requireContext()) }

    /**
     * Keeps the selected POI in step with the sheet when the user swipes it away.
     */
    private val bottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // While the race-detail tab is selected, hiding the sheet keeps the POI selection.
                if (newState == BottomSheetBehavior.STATE_HIDDEN &&
                    binding.trackingNav.selectedItemId != R.id.race_detail
                )
                    trackingViewModel.setSelectedPoi(null)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    /**
     * Null until initMap finishes and again after the view is destroyed, so every map use below
     * goes through a safe call.
     */
    @JvmField var googleMap: GoogleMap? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Starts as the race id from the navigation arguments.
     */
    @JvmField var selectedRaceId: Long? = null

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Result listeners are registered here, not per view, so results from dialogs and sheets are
     * received once for the fragment's lifetime.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A result without the race key selects the race id -1.
        setFragmentResultListener("request_selected_race") { _, bundle ->
            trackingViewModel.selectRace(bundle.getLong("key_selected_race", -1L))
        }
        setFragmentResultListener("request_selected_poi") { _, bundle ->
            trackingViewModel.setSelectedPoi(bundle.getParcelable<Poi>("key_selected_poi"))
        }
        // A closed sheet moves the bottom navigation back to its neutral item, so no tab stays
        // highlighted.
        setFragmentResultListener("sheet_closed") { _, _ ->
            binding.trackingNav.selectedItemId = R.id.unchecked_default
        }

        selectedRaceId = navArgs.raceId
    }

    /**
     * Sets up the views and observers, then waits for the map before binding anything that draws
     * on it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Track analytics
        trackingViewModel.analyticsTracker.analytics.track(
            AnalyticsEvent("live_tracking_view", AnalyticsParams.Default())
        )

        // The screen stays on while the map is shown; the binding cleanup clears the flag.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        with(binding) {
            // Map buttons listeners
            close.setOnClickListener { navController.popBackStack() }
            favorites.imageTintList = EventColors.primaryColorStateList()
            favorites.setOnClickListener { trackingViewModel.toggleFavorites() }
            myLocation.setOnClickListener {
                // The view model moves the camera only after the permission and GPS checks in
                // checkLocationPermission pass.
                checkLocationPermission(true) { trackingViewModel.moveToMyLocation() }
            }
            showPoiButton.setOnClickListener { trackingViewModel.togglePois() }
            followMarkers.setOnClickListener(MapControlClickListener(this@TrackingMapFragment, 1))
            participantIndicator.setSelectedDotColor(EventColors.primaryColor())
            findParticipantsButton.setOnClickListener(TrackingActionClickListener(this@TrackingMapFragment, 0))
            trackingNav.itemRippleColor = EventColors.rippleColorStateList()
            tracking.backgroundTintList = EventColors.primaryColorStateList()
            trackingLoader.indeterminateTintList = EventColors.primaryColorStateList()

            // Set up the participant pager
            participantPager.apply {
                // Cards shrink vertically by up to a tenth as they move off centre: the centred
                // card keeps scale 1, a card one page away gets 0.9.
                setPageTransformer { page, position -> page.scaleY = 1 - 0.1f * abs(position) }
                adapter = participantAdapter
            }
            participantIndicator.attachToViewPager2(participantPager)
            // The callback is registered after the adapter is set, and the binding cleanup
            // unregisters it.
            participantPager.registerOnPageChangeCallback(participantPageCallback)

            // Set up bottom sheet
            bottomSheetBehavior = BottomSheetBehavior.from(poiBottomSheet.root).apply {
                addBottomSheetCallback(bottomSheetCallback)
                // The sheet starts hidden until a POI is selected.
                state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        setupBottomNav()
        // Set up the initial bottom navigation item
        binding.trackingNav.selectedItemId = R.id.unchecked_default

        // GPS tracking controls
        with(binding) {
            start.setOnClickListener {
                // Tracking starts and location updates are requested only when the checks pass;
                // otherwise the user gets a rationale, permission or GPS-settings prompt instead.
                checkLocationPermission(true) {
                    gpsTrackingViewModel.start()
                    requestLocationUpdates()
                }
            }
            pause.setOnClickListener { gpsTrackingViewModel.pause() }
            resume.setOnClickListener { gpsTrackingViewModel.resume() }
            stop.setOnClickListener(MapControlClickListener(this@TrackingMapFragment, 3))
            gpsEnabled.setOnClickListener { gpsTrackingViewModel.setGpsEnabled(false) }
            gpsDisabled.setOnClickListener {
                // Turning GPS on needs the same checks, while turning it off needs none.
                checkLocationPermission(true) { gpsTrackingViewModel.setGpsEnabled(true) }
            }
            forceStopButton.setOnClickListener { gpsTrackingViewModel.forceStop() }
            enableGpsButton.setOnClickListener {
                checkLocationPermission(true) { requestLocationUpdates() }
            }
        }

        // These loads run in the view-model scope, so they keep going if the view is destroyed
        // before they finish.
        trackingViewModel.viewModelScope.launch { trackingViewModel.refreshRaces() }
        trackingViewModel.viewModelScope.launch { trackingViewModel.refreshPois() }
        trackingViewModel.viewModelScope.launch { trackingViewModel.refreshParticipants() }
        trackingViewModel.viewModelScope.launch { trackingViewModel.refreshPassings() }

        // Bind viewmodel listeners
        trackingViewModel.networkError.observeEvent(viewLifecycleOwner) { showGeneralError() }
        trackingViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.trackingLoader.isVisible = isLoading
        }
        trackingViewModel.hasFavorites.observe(viewLifecycleOwner) { hasFavorites ->
            binding.favorites.isVisible = hasFavorites
        }
        trackingViewModel.hasPois.observe(viewLifecycleOwner) { hasPois ->
            binding.showPoiButton.isVisible = hasPois
        }
        trackingViewModel.isGpsTrackingEnabled.observe(viewLifecycleOwner) { isEnabled ->
            binding.gpsTrackingContent.isVisible = isEnabled
        }
        // The handler applies the state to the GPS controls; the force-stop button only stays
        // visible while the state is Active.
        gpsTrackingViewModel.trackingState.observe(viewLifecycleOwner) { state ->
            TrackingStateHandler(this)(state)
            if (state !is TrackingState.Active) binding.forceStopButton.isVisible = false
        }
        gpsTrackingViewModel.gpsEnabled.observe(viewLifecycleOwner) { GpsEnableHandler(this)(it) }
        gpsTrackingViewModel.refreshTrigger.observe(viewLifecycleOwner) { TrackingStateObserver(this)(it) }
        // A failed start offers a restart; a failed stop offers to stop here only.
        gpsTrackingViewModel.events.observe(viewLifecycleOwner) { event ->
            if (event == GpsTrackingEvent.StartFailed) RestartRaceDialogAction(this)()
            // Every event resets the force-stop button, so it shows only after a StopFailed and
            // hides again on the next event of any other kind.
            binding.forceStopButton.isVisible = event == GpsTrackingEvent.StopFailed
        }
        // The user's participant finished while tracked here: the race-finish dialog.
        gpsTrackingViewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is GpsTrackingState.Finished && gpsTrackingViewModel.gpsLiveTrackingRepository.sessionDao.current() != null) {
                gpsTrackingViewModel.stop()
                NavigateHelper.navigate(navController, ActionOnlyNavDirections(R.id.action_tracking_map_to_raceFinishDialog))
            }
        }
        // The GPS controls follow the race's tracking info (null hides them).
        trackingViewModel.featureInfo.observe(viewLifecycleOwner) { info ->
            gpsTrackingViewModel.trackingInfo.value = info
        }
        // The tracking intro shows once per event.
        trackingViewModel.trackingIntroEvent.observeEvent(viewLifecycleOwner) {
            // A plain dialog with one OK button that only closes it.
            EventDialogBuilder(requireContext()).apply {
                setTitle(R.string.tracking_intro_title)
                setMessage(R.string.tracking_intro_message)
                setPositiveButton(getString(R.string.general_ok), null)
                show()
            }
        }
        // The races of the event pick the race to show when none was given.
        trackingViewModel.races.observe(viewLifecycleOwner) { races -> RacesLoadedHandler(this)(races) }
        trackingViewModel.raceDetails.observe(viewLifecycleOwner, RaceTitleObserver(this))
        // With no participant to follow, the button to find some shows.
        trackingViewModel.hasFavorites.map { !it }.observe(viewLifecycleOwner) { FindParticipantsButtonVisibility(this)(it) }

        // Runs in the view-lifecycle scope, so it is cancelled with the view even while waiting
        // for the map.
        viewLifecycleScope.launch {
            // Suspends until the map is ready and fully loaded, with googleMap set.
            initMap()
            // Stops here when the view went away during the wait, so no observer is bound to a
            // dead view.
            ensureActive()

            // Bind map listeners
            var coursePolyline: Polyline? = null
            // Each new course replaces the line drawn before, so only one course line is ever on
            // the map.
            trackingViewModel.course.observe(viewLifecycleOwner) { course ->
                coursePolyline?.remove()
                coursePolyline = googleMap?.addPolyline(course)
            }
            trackingViewModel.pois.observe(viewLifecycleOwner) { pois ->
                googleMap?.let { map -> trackingViewModel.showPoiMarkers(map, pois) }
            }
            trackingViewModel.selectedParticipantId.observe(viewLifecycleOwner) { participantId ->
                // The pager turns to the selected participant's card before it shows.
                val page = participantAdapter.currentList.indexOfFirst { it.id == participantId }
                // Jumping without smooth scrolling avoids passing through the cards in between.
                if (page >= 0) binding.participantPager.setCurrentItem(page, false)
                // The container is shown after the page is set, so the page callback does not
                // select the cards scrolled past on the way.
                binding.participantPagerContainer.isVisible = participantId != null
            }
            trackingViewModel.participants.observe(viewLifecycleOwner) { participants ->
                ParticipantListSorter(this@TrackingMapFragment)(participants)
            }
            trackingViewModel.cameraUpdate.observe(viewLifecycleOwner) { update ->
                googleMap?.animateCamera(update)
            }
            gpsTrackingViewModel.followedLocation.observe(viewLifecycleOwner) { location ->
                googleMap?.animateCamera(CameraUpdateFactory.newLatLng(location))
            }
            trackingViewModel.selectedPoi.observe(viewLifecycleOwner) { poi ->
                bottomSheetBehavior?.state =
                    if (poi != null) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_HIDDEN
            }
            // The sheet names the selected POI.
            trackingViewModel.selectedPoi.observe(viewLifecycleOwner) { poi ->
                val sheet: ViewTrackingPoiSheetBinding = binding.poiBottomSheet
                sheet.poiName.text = poi?.name
            }
            // Each location request from the view model is handled as a click on the GPS-enable
            // listener; this child job ends with the view scope.
            launch { trackingViewModel.myLocationRequests.collect { GpsEnableClickListener(this@TrackingMapFragment, 0).onClick(null) } }

            // Collection starts on every resume and stops on pause; because onPause clears the
            // markers and the kept passings, each resume draws every marker anew.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                trackingViewModel.trackingData.collect { trackingData ->
                    val map = googleMap
                    val model = trackingViewModel
                    val context = requireContext()
                    val passings = trackingData.passings
                    val animator = model.markerAnimator
                    // No passings at all: the markers and their animations are cleared.
                    if (passings.isEmpty()) {
                        animator.clear()
                    } else if (trackingData.path.isNotEmpty() && trackingData.timingLoops.isNotEmpty()) {
                        // A shown participant without a passing here (another race was picked):
                        // the markers are all drawn anew.
                        if (!passings.map { it.participant.id }.containsAll(animator.markers.keys)) {
                            animator.clear()
                            model.lastPassings.clear()
                        }
                        // The animator is refilled from this emission before any animation starts,
                        // so animations read the current path and loops.
                        animator.map = map
                        animator.path.clear()
                        animator.path.addAll(trackingData.path)
                        animator.timingLoops.clear()
                        animator.timingLoops.addAll(trackingData.timingLoops)
                        // Polling is resumed when an animation finishes, after being cancelled
                        // below when a changed passing arrives.
                        animator.onAnimationFinished = { model.resumePolling() }
                        animator.onMarkerMoved = model::onMarkerMoved
                        val lastPassings = model.lastPassings
                        for (passing in passings) {
                            // Unchanged passings keep their running animations; only new or
                            // changed ones are redrawn.
                            if (lastPassings[passing.participant.id] != passing) {
                                // Any changed passing pauses the view model's polling, so no new
                                // data arrives while markers start moving.
                                model.pollingJob?.let { job ->
                                    job.cancel()
                                    model.pollingJob = null
                                    Timber.d("POLLING: CANCELLED")
                                }
                                val participant = passing.participant
                                val participantId = participant.id
                                val jobs = animator.animationJobs
                                val runningJob = jobs[participantId]
                                // A participant has at most one animation job; the old one is
                                // cancelled and removed before a new one is stored.
                                runningJob?.cancel()
                                if (runningJob != null) jobs.remove(participantId)

                                val path = animator.path
                                // The marker never goes past the last timing loop's path index, or
                                // past the end of the path when the loops have no index.
                                val lastIndex = animator.timingLoops.lastOrNull()?.pathIndex ?: path.lastIndex
                                val loop = passing.timingLoop
                                val speed = passing.speed
                                // Estimate the path index the participant has reached since the passing
                                val estimatedIndex = if (loop.type == TimingLoopType.FINISH) {
                                    path.lastIndex
                                } else {
                                    // Example: passing 70 s ago with a 10 s pause gives 60000 ms
                                    // of movement, 60 whole seconds, and at speed 3 a distance of
                                    // 180; a negative movement time counts as zero.
                                    val elapsed = currentTime().toEpochMillis() - passing.time.toEpochMillis()
                                    val pauseMillis = passing.pauseDuration?.toMillis() ?: 0L
                                    val movingMillis = max(0L, elapsed - pauseMillis)
                                    // toSeconds drops the fraction, so 1999 ms counts as 1 s.
                                    val distance = TimeUnit.MILLISECONDS.toSeconds(movingMillis) * speed
                                    // The walk starts at the loop's path index, or at the start of
                                    // the path when the loop has none.
                                    var index = loop.pathIndex ?: 0
                                    var travelled = 0.0
                                    // With no distance to cover the index stays at the loop.
                                    if (!(distance <= 0.0)) {
                                        val last = path.lastIndex
                                        while (true) {
                                            // Running off the end stops at the last point of the
                                            // path.
                                            if (index >= last) {
                                                index = path.lastIndex
                                                break
                                            }
                                            val segmentStart = path[index]
                                            val segmentEnd = path[index + 1]
                                            // Each segment's length uses the same constant factor
                                            // on angleBetween as the segment duration below, so
                                            // distance, speed and duration share one scale.
                                            val segment = angleBetween(segmentStart, segmentEnd) * 6.371009E6
                                            val total = travelled + segment
                                            if (total >= distance) {
                                                // The point nearer to the covered distance wins:
                                                // with segments of 100 from index 4 and a distance
                                                // of 180, index 5 starts at 100 and reaches 200, and
                                                // 80 left is more than half of 100, so the index
                                                // becomes 6.
                                                index = if (distance - travelled < segment / 2.0) index else index + 1
                                                break
                                            }
                                            index += 1
                                            travelled = total
                                        }
                                    }
                                    index
                                }
                                // Example: an estimate of 40 with the last loop at index 35 gives
                                // 35.
                                val clampedIndex = min(estimatedIndex, lastIndex)
                                // The next timing loop after this passing, if any, decides whether
                                // the marker must wait there.
                                val nextLoop = ParticipantMarkerAnimator.nextTimingLoop(animator.timingLoops, passing)
                                // With no next loop the start is Int.MAX_VALUE, so the comparison
                                // below is false and the estimate is used.
                                var startIndex = nextLoop?.pathIndex ?: Int.MAX_VALUE
                                // Keep the marker at the next loop when it may not pass it yet
                                val heldAtLoop = clampedIndex > startIndex && nextLoop?.isActive == true
                                if (!heldAtLoop) startIndex = clampedIndex
                                // The animation covers one segment, from the start point to the
                                // next one, capped at the last allowed index.
                                val endIndex = min(startIndex + 1, lastIndex)
                                val start = path[startIndex]
                                val end = path[endIndex]
                                // The time in milliseconds to cover that segment at the passing's
                                // speed: a length of 50 at speed 2.5 takes 20 s, 20000 ms.
                                val segmentDuration = angleBetween(start, end) * 6.371009E6 / speed * 1000.0

                                val markers = animator.markers
                                // A redrawn marker keeps the stacking order of the one it
                                // replaces; a new one starts at 3, above the polylines at 1.
                                val zIndex = markers[participantId]?.zIndex ?: 3.0f
                                // The icon is the participant's initials inflated from a layout
                                // and drawn to a bitmap, with the generator's background removed
                                // so only the layout shows.
                                val marker = animator.map?.let { targetMap ->
                                    val options = MarkerOptions()
                                        .anchor(0.5f, 0.5f)
                                        .position(start)
                                        .zIndex(zIndex)
                                    val iconGenerator = IconGenerator(context)
                                    iconGenerator.setBackground(null)
                                    val markerBinding = MarkerParticipantBinding.inflate(LayoutInflater.from(context))
                                    markerBinding.initials.text = participant.initials()
                                    markerBinding.initials.backgroundTintList = EventColors.primaryColorStateList()
                                    iconGenerator.setContentView(markerBinding.root)
                                    options.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()))
                                    targetMap.addMarker(options)
                                }
                                // The participant is kept in the tag, which marker clicks and the
                                // animator can read back.
                                marker?.tag = participant
                                // The old marker is removed only after the new one is added, so
                                // the participant never vanishes from the map in between.
                                markers[participantId]?.remove()
                                if (marker != null) markers[participantId] = marker

                                val polylines = animator.polylines
                                // The trail keeps the visibility of the one it replaces; a
                                // participant without one gets a hidden trail.
                                val visible = polylines[participantId]?.isVisible ?: false
                                // A wide, semi-transparent line in the event colour with rounded
                                // ends, drawn from the start to the end point.
                                val polyline = animator.map?.addPolyline(
                                    PolylineOptions()
                                        .add(start, end)
                                        .zIndex(1.0f)
                                        .color(ColorUtils.setAlphaComponent(EventColors.primaryColor(), 100))
                                        .startCap(RoundCap())
                                        .endCap(RoundCap())
                                        .width(50.0f)
                                        .visible(visible)
                                )
                                polyline?.tag = participant
                                polylines[participantId]?.remove()
                                if (polyline != null) polylines[participantId] = polyline

                                val animation = MarkerAnimation(
                                    marker, polyline, passing, clampedIndex, endIndex, nextLoop,
                                    start, end, currentTime().toEpochMillis(), segmentDuration, heldAtLoop
                                )
                                // The animation runs in the view-model scope, and its job is kept
                                // so a later passing can cancel it.
                                jobs[participantId] = model.viewModelScope.launch {
                                    model.markerAnimator.animate(animation)
                                }
                            }
                        }
                        // The kept passings are replaced with this whole emission, so participants
                        // who dropped out are forgotten too.
                        lastPassings.clear()
                        for (passing in passings) {
                            lastPassings[passing.participant.id] = passing
                        }
                    }
                    // The current selection is applied again after each emission, even when
                    // nothing was redrawn.
                    trackingViewModel.selectParticipant(trackingViewModel.selectedParticipantId.value)
                }
            }
        }
    }

    /**
     * Pairs with the resumed-only collection: markers, kept passings, device updates and the GPS
     * timer all stop here.
     */
    override fun onPause() {
        super.onPause()
        // Stop receiving location updates
        removeLocationUpdates()
        trackingViewModel.markerAnimator.clear()
        trackingViewModel.lastPassings.clear()
        // The job is cancelled and forgotten so a later start does not find a stale one.
        gpsTrackingViewModel.timerJob?.cancel()
        gpsTrackingViewModel.timerJob = null
    }

    override fun onResume() {
        super.onResume()
        // A session still running gets its positions again after onPause removed the updates.
        if (gpsTrackingViewModel.trackingState.value is TrackingState.Running) requestLocationUpdates()
    }

    private fun setupBottomNav() {
        binding.trackingNav.apply {
            setItemColors(
                EventColors.primaryColor(),
                requireContext().resolveColorAttribute(R.attr.colorOnBackground)
            )
            // Returning true marks the tapped item as selected after the listener has handled it.
            setOnItemSelectedListener { item ->
                TrackingMapInteractionListener(this@TrackingMapFragment).onNavigationItemSelected(item)
                true
            }
        }
    }

    private suspend fun initMap() {
        // The map lives in a child SupportMapFragment inside the layout's container.
        val mapFragment = binding.map.getFragment<SupportMapFragment>()
        // Resumes with the map once the asynchronous set-up delivers it; cancelling the scope
        // cancels the wait.
        val map = suspendCancellableCoroutine<GoogleMap> { continuation ->
            mapFragment.getMapAsync { continuation.resume(it) }
        }
        // Wait until the map has been loaded
        suspendCoroutine<Unit> { continuation ->
            map.setOnMapLoadedCallback(LoadingFinishedCallback(continuation))
        }
        // The style is applied only while the fragment still has a context.
        context?.let { map.setMapStyle(loadMapStyle(it)) }
        // The built-in button is turned off because the layout has its own my-location button.
        map.uiSettings.isMyLocationButtonEnabled = false
        // Returning true consumes the click, so the map does not centre on the marker or open its
        // info window.
        map.setOnMarkerClickListener { marker ->
            TrackingMapInteractionListener(this).onInfoWindowClick(marker)
            true
        }
        // The map is published only after it is loaded and set up, so observers never draw on a
        // half-ready map.
        googleMap = map
        if (hasLocationPermission(false)) {
            googleMap?.isMyLocationEnabled = true
        } else if (!hasLocationPermission(false)) {
            locationPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    fun showGeneralError() {
        EventDialogBuilder(requireContext()).apply {
            setIcon(R.drawable.ic_reset, null)
            setTitle(R.string.general_oops)
            setMessage(R.string.network_error_generic)
            setPositiveButton(context.getString(R.string.general_ok), null)
            show()
        }
    }

    /**
     * Checks run in a fixed order and only the first that applies acts: a needed rationale shows
     * its dialog, a missing permission is requested when requestIfMissing is true, GPS switched
     * off opens a dialog leading to the location settings, and otherwise onPermissionGranted runs.
     */
    fun checkLocationPermission(
        requestIfMissing: Boolean,
        onPermissionGranted: () -> Unit
    ) {
        val permissionGranted = hasLocationPermission(true)
        val rationaleRequired =
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ||
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
        val gpsEnabled = gpsStatusChecker.isGpsEnabled(requireContext())
        when {
            rationaleRequired -> showPermissionRationale()
            !permissionGranted && requestIfMissing -> {
                if (!hasLocationPermission(true)) {
                    // The grant result goes to gpsRationaleLauncher, which requests location
                    // updates; onPermissionGranted itself is not called after a grant.
                    gpsRationaleLauncher.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    )
                }
            }
            !gpsEnabled -> EventDialogBuilder(requireContext()).apply {
                setIcon(R.drawable.ic_signal, null)
                setTitle(R.string.profile_setup_gps_enable_gps)
                setMessage(R.string.profile_setup_gps_description)
                setPositiveButton(R.string.profile_setup_gps_enable_gps) {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                setNegativeButton(R.string.general_cancel)
                show()
            }
            else -> onPermissionGranted()
        }
    }

    fun hasLocationPermission(withMaxSdkVersion: Boolean): Boolean {
        return LocationPermissionHelper.hasLocationPermission(requireContext(), withMaxSdkVersion)
    }

    /**
     * Uses the same callback object that requestLocationUpdates registers, so these updates stop.
     */
    fun removeLocationUpdates() {
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireContext())
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }

    /**
     * The lint check is suppressed because the permission is checked just below before requesting.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {
        if (hasLocationPermission(false)) {
            val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireContext())
            // Fixes arrive on the main looper, so the callback can write to the view model without
            // switching threads.
            fusedLocationProviderClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )
        } else if (!hasLocationPermission(false)) {
            // Without permission the user is asked instead, but this launcher only enables the
            // location layer after a grant, so updates start on a later request.
            locationPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    /**
     * The grant button calls requestLocationUpdates, which asks for the permission when it is
     * still missing.
     */
    fun showPermissionRationale() {
        EventDialogBuilder(requireContext()).apply {
            setIcon(R.drawable.ic_signal, null)
            setTitle(R.string.gps_tracking_permission_rationale_title)
            setMessage(R.string.gps_tracking_permission_rationale_message)
            setPositiveButton(R.string.gps_tracking_permission_rationale_grant) {
                requestLocationUpdates()
            }
            setNegativeButton(R.string.general_cancel)
            show()
        }
    }

    /** Starts GPS tracking again, once the location permission is there. */
    fun restartTracking() = LocationSettingsDialogClickListener(this, 1).onClick(null, 0)

    /** The navigation, for the click listeners of app.tracking.ui. */
    fun getNavigator(): NavController = navController
}
