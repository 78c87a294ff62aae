package nu.veldezo.event_core.feature.shortcut

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mylaps.eventapp.millenniumrunning.R

/** A shortcut's detail sheet. */
class ShortcutDetailBottomSheetFragment : BottomSheetDialogFragment() {

    val viewModel: ShortcutDetailViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_shortcut_detail, container, false)
}
