/*
 * Concrete image screen whose ImageViewModel comes from Koin, scoped to this fragment, and whose
 * select button is handed to ClickDispatcher(8, this).
 */
package nu.veldezo.sportid.image

import app.settings.gender.ClickDispatcher
import nu.veldezo.sportid.databinding.FragmentVeldezoImageBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The Sport-ID account image screen in Material style. */
class MaterialImageFragment : ImageFragment() {
    val viewModel: ImageViewModel by viewModel()

    override val imageViewModel get() = viewModel

    override fun bind(binding: FragmentVeldezoImageBinding) {
        binding.selectButton.setOnClickListener(ClickDispatcher(8, this))
    }
}
