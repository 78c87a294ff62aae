/*
 * Shows an informational bottom sheet whose markers, line, circles and icon are tinted with theme
 * colours when the view is created. The dialog opens fully expanded and skips the collapsed state,
 * and the confirmation button closes it.
 */
package nu.veldezo.event_core.feature.ranking

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import binding.FragmentRankingInfoBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.millenniumrunning.R
import dagger.hilt.android.AndroidEntryPoint
import app.theme.ThemeColors
import extensions.viewBinding

@AndroidEntryPoint
class RankingInfoBottomSheetFragment :
    Hilt_RankingInfoBottomSheetFragment(R.layout.fragment_ranking_info_bottom_sheet) {

    private val binding by viewBinding(FragmentRankingInfoBottomSheetBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // Stops the container's layout animations from also animating its ancestors. The
            // container must have a LayoutTransition, or this call throws.
            container.layoutTransition.setAnimateParentHierarchy(false)
            markerStart.background.setImageTintList(ThemeColors.primaryTintList())
            markerStop.icon.setImageTintList(ThemeColors.secondaryTintList())
            horizontalLine.setBackgroundTintList(ThemeColors.primaryTintList())
            outerCircle.setImageTintList(ThemeColors.primaryTintList())
            innerCircle.setImageTintList(ThemeColors.primaryTintList())
            backgroundCircle.setBackgroundTintList(ThemeColors.primaryTintList())
            trackingIcon.setImageTintList(ThemeColors.primaryTintList())
            confirmationButton.setTextColor(ThemeColors.primaryColor())
            confirmationButton.setOnClickListener {
                // Because state loss is allowed, the dismissal does not throw if the tap arrives
                // after the fragment's state has been saved.
                dismissAllowingStateLoss()
            }
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the base class builds a BottomSheetDialog, and it throws if it does
        // not.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // With collapsing skipped, dragging the sheet down hides it instead of stopping at the
        // peek height.
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        return dialog
    }
}
