/*
 * Hosts the navigation graph, wires the bottom navigation to it, and carries out what
 * MainViewModel asks for: going back, switching to another event and sharing an event link. On a
 * fresh start with no stored auth token it opens onboarding; a start from saved state skips that
 * check, so a recreated activity keeps its place. The review prompt is built at the end of
 * onCreate and asked on each resume.
 */
package nu.veldezo.event_core.feature.main

import android.os.Bundle
import androidx.activity.viewModels
import androidx.camera.camera2.internal.NavRefreshResultCallbacks
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.review.ReviewPrompt
import app.review.ReviewPromptController
import app.store.ReviewStore
import com.mylaps.eventapp.millenniumrunning.R
import extensions.observeEvent
import nu.veldezo.event_core.databinding.ActivityMainBinding

/** The app's one activity: the screens in a nav host, picked in the bottom navigation. */
class MainActivity : Hilt_MainActivity() {
    val viewModel: MainViewModel by viewModels()

    lateinit var navController: NavController
        private set

    private lateinit var reviewPrompt: ReviewPrompt

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        binding.bottomNavigation.setupWithNavController(navController)
        binding.bottomNavigation.setOnItemSelectedListener(NavRefreshResultCallbacks(0, this))
        // Every destination change is forwarded as its id, so screens that share MainViewModel can
        // react to navigation.
        navController.addOnDestinationChangedListener { _, destination, _ -> viewModel.navigation.send(destination.id) }
        // A start with neither a login nor a profile made in the onboarding (both keep a token) opens the onboarding
        if (savedInstanceState == null && nu.veldezo.sportid.data.model.AuthToken.stored() == null) navController.navigate(R.id.onboardingCreateProfileFragment)
        viewModel.backRequests.observeEvent(this) { onBackPressedDispatcher.onBackPressed() }
        viewModel.eventSwitches.observeEvent(this) { event ->
            // Leaves the current event's screens and opens the chosen event on its timeline.
            config.EventConfig.currentEventId = event.id
            // Pops up to and including the graph root, so nothing from the previous event is left
            // for back to return to. The event id is set on the line before, so it is already in
            // place when the timeline is created.
            navController.navigate(R.id.timeline, null, androidx.navigation.NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        }
        viewModel.shareRequests.observeEvent(this) { app.sharing.ShareLauncher.share(this, app.share.ShareContent.EventLink(it.id)) }
        reviewPrompt = ReviewPromptController(this, ReviewStore(this))
    }

    override fun onResume() {
        super.onResume()
        // reviewPrompt is a lateinit set in onCreate, which always runs before onResume, so it is
        // set by this point.
        reviewPrompt.promptIfDue()
    }
}
