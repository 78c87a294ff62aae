package nu.veldezo.sportid.image

import org.koin.androidx.viewmodel.ext.android.viewModel

/** The Sport-ID account image screen. */
class VeldezoImageFragment : ImageFragment() {
    val viewModel: ImageViewModel by viewModel()
}
