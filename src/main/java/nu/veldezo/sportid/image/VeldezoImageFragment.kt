/*
 * Concrete image screen that LoginActivity shows for SCREEN_IMAGE; Koin supplies a fragment-scoped
 * view model, and the select button goes to SwitchClickListener(14, this).
 */
package nu.veldezo.sportid.image

import app.clicks.SwitchClickListener
import nu.veldezo.sportid.databinding.FragmentVeldezoImageBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The Sport-ID account image screen. */
class VeldezoImageFragment : ImageFragment() {
    val viewModel: ImageViewModel by viewModel()

    override val imageViewModel get() = viewModel

    override fun bind(binding: FragmentVeldezoImageBinding) {
        binding.selectButton.setOnClickListener(SwitchClickListener(14, this))
    }
}
