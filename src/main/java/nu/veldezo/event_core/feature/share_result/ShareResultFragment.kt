package nu.veldezo.event_core.feature.share_result

import navigation.lazyNavController
import androidx.fragment.app.viewModels
import app.di2.Hilt_EventFragment
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty

/** The share-result screen: a race result shown on a map, to be shared. */
class ShareResultFragment : Hilt_EventFragment(R.layout.fragment_share_result) {

    val viewModel: ShareResultViewModel by viewModels()

    /** The result map, once it is ready. */
    @JvmField
    var map: com.google.android.gms.maps.GoogleMap? = null

    @JvmField
    val navigator = lazyNavController()

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them (none yet). */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = emptyArray()
    }
}
