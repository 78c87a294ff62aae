package nu.veldezo.event_core.feature.selfie_create_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController

/** Asks for a profile before a selfie; its button leads to the profile. */
class SelfieCreateProfileBottomSheetFragment : BottomSheetDialogFragment() {

    @JvmField
    val navigator = lazyNavController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_selfie_create_profile, container, false)
}
