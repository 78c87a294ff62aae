/*
 * Offers metric and imperial as two buttons and checks the one matching AppPreferences.getUnit().
 * A click writes that unit's enum name under the "unit" key of the default preferences.
 */
package nu.veldezo.event_core.feature.settings.units

import android.os.Bundle
import android.view.View
import app.di2.Hilt_EventFragment
import app.prefs.AppPreferences
import app.prefs.DistanceUnit
import app.selfie.profile.OnClickDispatcher
import com.mylaps.eventapp.millenniumrunning.R
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsUnitsBinding

/** Settings › Units: kilometres or miles, kept under "unit" for the paces and distances. */
class SettingsUnitsFragment : Hilt_EventFragment(R.layout.fragment_settings_units) {
    @JvmField
    val navigator = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentSettingsUnitsBinding.bind(view)
        // The map ties each button to its unit, so one loop both checks the stored unit and wires
        // the clicks.
        val buttons = mapOf(DistanceUnit.METRIC to binding.unitMetric, DistanceUnit.IMPERIAL to binding.unitImperial)
        // When the stored unit has no button in the map, no button starts checked.
        buttons[AppPreferences.getUnit()]?.isChecked = true
        buttons.forEach { (unit, button) ->
            button.setOnClickListener { AppPreferences.defaultPreferences.edit().putString("unit", unit.name).apply() }
        }
        binding.back.setOnClickListener(OnClickDispatcher(10, this))
    }
}
