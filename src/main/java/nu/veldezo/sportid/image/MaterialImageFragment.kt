package nu.veldezo.sportid.image

import org.koin.androidx.viewmodel.ext.android.viewModel

/** The Sport-ID account image screen. */
class MaterialImageFragment : ImageFragment() {
    val viewModel: ImageViewModel by viewModel()
}
