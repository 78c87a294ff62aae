/*
 * Lists the user's notifications from NotificationsViewModel and links pull-to-refresh to the
 * indicator. Each new list goes to a ListAdapter, which diffs it against the shown list and
 * updates only the rows that changed. The back button and the pull gesture go to listeners built
 * with this fragment, and navController looks up the controller again on each read.
 */
package nu.veldezo.event_core.feature.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.camera.camera2.internal.MenuRefreshResultCallbacks
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.NotificationItemBinding
import app.di2.Hilt_EventFragment
import app.ui.DateFormatter
import app.ui2.ClickListener
import androidx.fragment.app.viewModels
import coil.load
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.event_core.databinding.FragmentNotificationsBinding

/** The user's notifications, reloaded by pulling down. */
class NotificationsFragment : Hilt_EventFragment(R.layout.fragment_notifications) {

    val viewModel: NotificationsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentNotificationsBinding.bind(view)
        val adapter = NotificationAdapter()
        binding.recyclerView.adapter = adapter
        binding.backButton.setOnClickListener(ClickListener(11, this))
        binding.swipeRefresh.setOnRefreshListener(MenuRefreshResultCallbacks(11, this))
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        // submitList diffs against the previous list, so a reload that returns the same
        // notifications redraws nothing.
        viewModel.notifications.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    /** The notifications, each on a general notification row. */
    private class NotificationAdapter : ListAdapter<Notification, NotificationAdapter.Row>(Same) {
        /**
         * Keeps the row's binding, so binding a position writes straight into its views.
         */
        class Row(val binding: NotificationItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Row(NotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent as RecyclerView))

        override fun onBindViewHolder(holder: Row, position: Int) {
            val notification = getItem(position)
            // The general row's binding holds title, message and time in these fields.
            (holder.binding.startNumberInput as TextView).text = notification.title
            (holder.binding.timeView as TextView).text = notification.message
            (holder.binding.titleView as TextView).text = DateFormatter.format(notification.time, holder.itemView.context)
            /**
             * The image view is gone when the notification has no image, so such rows take no
             * image space.
             */
            holder.binding.image.isVisible = notification.image != null
            holder.binding.image.load(notification.image)
        }

        /**
         * An object, so one stateless callback serves every adapter. Items with the same id keep
         * their row, and that row is rebound only when equals finds a difference; for example, a
         * changed message keeps the row and just gets new text.
         */
        private object Same : DiffUtil.ItemCallback<Notification>() {
            override fun areItemsTheSame(oldItem: Notification, newItem: Notification) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Notification, newItem: Notification) = oldItem == newItem
        }
    }

    /** The NavController. */
    val navController: NavController
        get() = findNavController()
}
