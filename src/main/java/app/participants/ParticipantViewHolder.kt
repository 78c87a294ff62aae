/*
 * Holds one participant row in a list. Construction wires the click handler and applies theme
 * colours once, bindParticipant fills status text, progress percent and time for each Participant,
 * and recycle clears the row's image before reuse.
 */
package app.participants

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.binding.ParticipantItemBinding
import app.listeners.BindingViewHolder
import app.listeners.ContainerHolder
import app.theme.ThemeColors
import app.ui.bindClickHandler
import coil.dispose
import kotlinx.coroutines.Job
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.RaceState

class ParticipantViewHolder(
    val binding: ParticipantItemBinding,
    val lifecycleOwner: LifecycleOwner,
    clickHandler: ParticipantClickHandler,
) : BindingViewHolder(binding), ContainerHolder {

    /**
     * These are set once per holder, since bindParticipant does not touch the click handler or
     * colours.
     */
    init {
        bindClickHandler(clickHandler)
        binding.card.backgroundTintList = ThemeColors.cardTint()
        binding.progress.setFinishedStrokeColor(ThemeColors.finishedStroke())
    }

    var autoUpdateJob: Job? = null

    /**
     * Cancels any pending Coil load on the image and then drops its drawable, so a reused row
     * cannot show the previous participant's picture.
     */
    override fun recycle() {
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }

    /** Clears what the row showed of its previous participant before it is bound again. */
    fun resetState() = recycle()

    override fun getContainerView(): ConstraintLayout = binding.foreground

    fun bindParticipant(participant: Participant) {
        // The progress object supplies both the status label and the percent shown on the progress
        // view.
        val status = participant.progress()

        binding.status.text = status.text(binding.root.context, null)

        binding.progress.setProgress(status.percent())

        // Timer
        when (participant.state.raceState) {
            RaceState.BEFORE -> {
                binding.time.text = ""
            }

            RaceState.DURING -> {
                binding.time.text = participant.statusText()
            }

            RaceState.AFTER -> {
                binding.time.text = when (participant.state) {
                    ParticipantState.DID_NOT_FINISH,
                    ParticipantState.DISQUALIFIED -> ""

                    else -> participant.statusText()
                }
            }
        }
    }

    companion object {
        const val NO_POSITION = 0
    }
}
