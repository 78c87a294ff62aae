/*
 * Holds a started participant item with a live tracking button. Init wires the row's position
 * listener through bind, lets applyForFeature decide the button for the LIVE_TRACKING feature, and
 * colours the progress ring with the accent colour.
 */
package feature.timeline.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.ParticipantStartedBinding
import app.feature.applyForFeature
import app.listeners.Unbindable
import app.theme.ThemeColors
import app.ui.bind
import app.ui.bindTo
import coil.dispose
import nu.veldezo.event_core.global.Feature

class LiveTrackingViewHolder(
    val binding: ParticipantStartedBinding,
    listener: (Int) -> Unit,
    featureListener: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root), Unbindable {

    init {
        bind(listener)
        // featureListener is wired through bindTo only inside the block applyForFeature receives;
        // the holder is named explicitly because this refers to the block's receiver.
        binding.liveTrackingButton.applyForFeature(arrayOf(Feature.LIVE_TRACKING), true) {
            bindTo(this, this@LiveTrackingViewHolder, featureListener)
        }
        binding.participantProgress.setFinishedStrokeColor(ThemeColors.accentColor())
    }

    override fun unbind() {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }
}
