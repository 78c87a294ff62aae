/*
 * Wires three adapters to the view model's LiveData: TimelineAdapter for the profile strip, and
 * the header and updates adapters joined in one ConcatAdapter. Clicks come back into
 * onProfileClick, onHeaderClick and onUpdateClick, which choose a destination by the item's type
 * or action name. Navigation goes through navController, which is looked up from the
 * NavHostFragment each time it is read. The view model pushes the refresh flag, the counts and the
 * lists; this fragment only renders them.
 */
package nu.veldezo.event_core.feature.timeline

import app.di2.Hilt_EventFragment
import android.os.Bundle
import android.view.View
import androidx.camera.camera2.internal.NavRefreshResultCallbacks
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import app.participants.ScrollToTopVisibilityListener
import app.selfie.profile.OnClickDispatcher
import app.settings.gender.ClickDispatcher
import app.theme.ThemeColors
import app.timeline.NavigateToFindParticipantsAction
import app.timeline.NavigateToProfileAction
import app.timeline.TimelineAdapter
import app.timeline.TimelineUpdatesAdapter
import app.ui.FragmentPermissions
import app.ui.NavigateHelper
import com.mylaps.eventapp.millenniumrunning.R
import directions.TrackingDirections
import extensions.viewBinding
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.data.model.TimelineHeaderComponent
import nu.veldezo.event_core.databinding.FragmentTimelineBinding
import timeline.header.TimelineHeaderAdapter

/**
 * The event timeline screen: the profile strip, the header and the updates feed, refreshed by
 * pulling down; its bar leads to the events list and to the notifications.
 */
class TimelineFragment : Hilt_EventFragment(R.layout.fragment_timeline) {

    val viewModel: TimelineViewModel by viewModels()

    val binding by viewBinding(FragmentTimelineBinding::bind)

    /** The bottom-navigation tabs, popped off the back stack when the user switches to another event. */
    @JvmField
    val destinationIds: List<Int> = listOf(R.id.searchParticipantsFragment, R.id.tracking, R.id.settingsFragment)

    /**
     * A getter, so each use finds the controller anew instead of keeping one.
     */
    val navController: androidx.navigation.NavController
        get() = androidx.navigation.fragment.NavHostFragment.findNavController(this)

    @JvmField
    val reviewStore = review.ReviewStore()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val profiles = TimelineAdapter(viewLifecycleOwner, true, ::onProfileClick, NavigateToProfileAction(this), NavigateToFindParticipantsAction(this))
        binding.profilesRecyclerView.adapter = profiles
        val header = TimelineHeaderAdapter(viewLifecycleOwner, ::onHeaderClick)
        // Besides item clicks, the updates adapter gets a handler that opens tracking for an
        // update's participant's race and one that opens the shortcut list.
        val updates = TimelineUpdatesAdapter(::onUpdateClick, { NavigateHelper.navigate(navController, TrackingDirections(it.participant.raceId)) },
            { navController.navigate(R.id.action_timeline_to_shortcutListFragment) }, NavigateToFindParticipantsAction(this))
        // Header items come first and the updates follow, all in one scrolling list.
        binding.recyclerView.adapter = ConcatAdapter(header, updates)
        binding.swipeRefresh.setOnRefreshListener(NavRefreshResultCallbacks(18, this))
        binding.recyclerView.setOnScrollChangeListener(ScrollToTopVisibilityListener(1, this))
        // Position 0 is the first header item, the top of the combined list.
        binding.scrollToTopButton.setOnClickListener { binding.recyclerView.smoothScrollToPosition(0) }
        binding.notificationsButton.setOnClickListener(OnClickDispatcher(14, this))
        binding.eventsCountButton.setOnClickListener(ClickDispatcher(4, this))
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        viewModel.event.observe(viewLifecycleOwner) { binding.eventName.text = it.name }
        viewModel.eventsCount.observe(viewLifecycleOwner) {
            // The count is both the plural selector and the number shown; in English, 1 picks the
            // "one" form and 3 the "other" form.
            binding.eventsCountButton.text = resources.getQuantityString(R.plurals.timeline_events_count, it, it)
        }
        viewModel.profiles.observe(viewLifecycleOwner) { profiles.submitList(it) }
        viewModel.header.observe(viewLifecycleOwner) { header.submitList(it) }
        viewModel.updates.observe(viewLifecycleOwner) { updates.submitList(it) }
    }

    /** A participant tile opens the participant; the own-profile tile the profile. */
    private fun onProfileClick(item: Any) {
        // Anything that is not a Participant, such as the own profile or the "no_profile" entry,
        // opens the profile.
        if (item is Participant) NavigateHelper.navigate(navController, item.detailDirections()) else NavigateToProfileAction(this)()
    }

    /** A header button opens the information screen its action names. */
    private fun onHeaderClick(component: TimelineHeaderComponent) {
        // Only Button components navigate; other components return here.
        val action = (component as? TimelineHeaderComponent.Button)?.action ?: return
        // An unknown action name does nothing. The timetable gets ThemeColors.eventId() as
        // "eventId", the key TimetableFragmentArgs reads.
        when (action) {
            "timetable" -> navController.navigate(R.id.action_timeline_to_timetableFragment, bundleOf("eventId" to ThemeColors.eventId()))
            "shortcuts" -> navController.navigate(R.id.action_timeline_to_shortcutListFragment)
            "contact" -> navController.navigate(R.id.action_timeline_to_contactBottomSheetFragment)
            "newsletter" -> navController.navigate(R.id.action_timeline_to_newsletterBottomSheetFragment)
        }
    }

    private fun onUpdateClick(item: Any) {
        // Each item type opens its own target, and any other item, such as a section header or
        // "updates_empty", does nothing. Articles open only when they carry an articleId.
        when (item) {
            is Sponsor -> FragmentPermissions.openLink(this, item.url)
            is ListShortcut -> navController.navigate(R.id.action_timeline_to_shortcutDetailBottomSheetFragment, bundleOf("shortcutId" to item.id))
            is ListUpdate.General -> item.articleId?.let { openArticle(it) }
            is ListUpdate.Featured -> item.articleId?.let { openArticle(it) }
            is ListUpdate.ParticipantStarted -> NavigateHelper.navigate(navController, item.participant.detailDirections())
            is ListUpdate.ParticipantFinished -> NavigateHelper.navigate(navController, item.participant.detailDirections())
        }
    }

    /**
     * The id goes to the article screen under "articleId".
     */
    private fun openArticle(articleId: Long) {
        navController.navigate(R.id.action_timeline_to_generalArticleFragment, bundleOf("articleId" to articleId))
    }
}
