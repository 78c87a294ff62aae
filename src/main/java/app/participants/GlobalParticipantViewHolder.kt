/*
 * A participant row holder that attaches its click handler and sets its colours once, when it is
 * built. Recycling or resetState cancels the image request and clears the image before the row is
 * reused.
 */
package app.participants

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.GlobalParticipantItemBinding
import app.listeners.Recyclable
import app.theme.ThemeColors
import app.ui.ViewUtils
import coil.dispose
import kotlinx.coroutines.Job

class GlobalParticipantViewHolder(
    val binding: GlobalParticipantItemBinding,
    val lifecycleOwner: LifecycleOwner,
    clickHandler: ParticipantClickHandler
) : RecyclerView.ViewHolder(binding.root), Recyclable {

    /**
     * onRecycled leaves this job running, so the code that sets it must also cancel it.
     */
    var autoUpdateJob: Job? = null

    override fun onRecycled() {
        // Coil's dispose cancels any request still loading into this view, so a late image cannot
        // land on the reused row.
        binding.image.dispose()
        // Clearing the drawable keeps a recycled row from showing the previous participant's
        // image.
        binding.image.setImageDrawable(null)
    }

    /** Clears what the row showed of its previous participant before it is bound again. */
    fun resetState() = onRecycled()

    /**
     * Listener and theme colors are applied once per holder, not on each bind.
     */
    init {
        ViewUtils.attachListener(this, clickHandler)
        binding.container.setBackgroundTintList(ThemeColors.tintList())
        binding.progress.setFinishedStrokeColor(ThemeColors.color())
    }

    companion object {
        const val viewType = 0
    }
}
