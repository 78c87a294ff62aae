package nu.veldezo.event_core.feature.timetable

import app.di2.Hilt_EventFragment
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController

/** An event's timetable. */
class TimetableFragment : Hilt_EventFragment(R.layout.fragment_timetable) {

    val viewModel: TimetableViewModel by viewModels()

    @JvmField
    val navController = lazyNavController()

    val args by lazy { TimetableFragmentArgs.fromBundle(requireArguments()) }
}
