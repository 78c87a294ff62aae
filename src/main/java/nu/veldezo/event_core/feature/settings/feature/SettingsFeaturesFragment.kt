/*
 * Builds one switch per feature at run time, leaving out UNKNOWN. Each switch starts from
 * isEnabled() and, when flipped, adds its feature to Feature.enabled or removes it.
 */
package nu.veldezo.event_core.feature.settings.feature

import android.os.Bundle
import android.view.View
import app.clicks.SwitchClickListener
import app.di2.Hilt_EventFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsFeaturesBinding
import nu.veldezo.event_core.global.Feature

/** Settings › Features (development): switches the app's features on and off. */
class SettingsFeaturesFragment : Hilt_EventFragment(R.layout.fragment_settings_features) {
    @JvmField
    val navController = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentSettingsFeaturesBinding.bind(view)
        binding.back.setOnClickListener(SwitchClickListener(7, this))
        // UNKNOWN never gets a switch.
        Feature.entries.filter { it != Feature.UNKNOWN }.forEach { feature ->
            binding.features.addView(SwitchMaterial(requireContext()).apply {
                text = feature.name
                isChecked = feature.isEnabled()
                // A new collection is assigned to Feature.enabled each time rather than changed in
                // place; a switch's initial state is read only when the view is created.
                setOnCheckedChangeListener { _, on -> Feature.enabled = if (on) Feature.enabled + feature else Feature.enabled - feature }
            })
        }
    }
}
