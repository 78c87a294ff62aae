/*
 * Fills one participant's ranking row with a name, progress text, a progress indicator and a stats
 * line, recomputing all of them on each onRankingUpdate call; autoUpdateStats in this package
 * repeats that call once a second. The name follows the raceState argument, while the stats line
 * follows the participant's own state. onViewRecycled releases the row's image, and statsJob is a
 * slot that the holder itself neither starts nor cancels.
 */
package ranking.viewholder

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.ParticipantRankingBinding
import app.participants.ParticipantClickHandler
import app.recycler.ImageClearable
import app.theme.ThemeColors
import app.ui.bindClickHandler
import coil.dispose
import kotlinx.coroutines.Job
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.RaceState

class ParticipantRankingViewHolder(
    private val binding: ParticipantRankingBinding,
    val lifecycleOwner: LifecycleOwner,
    onClickListener: ParticipantClickHandler,
) : RecyclerView.ViewHolder(binding.root), ImageClearable {

    init {
        bindClickHandler(onClickListener)

        // Color theme
        binding.progress.setFinishedStrokeColor(ThemeColors.primaryColor())
    }

    override fun onViewRecycled() {
        // Cancels any pending Coil request first, so a late load cannot fill a row that has been
        // recycled.
        binding.image.dispose()
        binding.image.setImageDrawable(null)
    }

    var statsJob: Job? = null

    fun onRankingUpdate(
        participant: Participant,
        raceState: RaceState?,
    ) {
        // Progress is measured from actualStartTime, or from the scheduled startTime when that is
        // null.
        val progress = Participant.getNumericProgress(
            participant,
            participant.actualStartTime ?: participant.startTime,
            1,
        )
        binding.name.text = when (raceState) {
            RaceState.BEFORE -> participant.displayName.orEmpty()
            else -> participant.formattedName()
        }
        binding.details.text = progress.text(binding.root.context, null)
        binding.progress.setProgress(progress.percentage())

        // The stats follow the race state of the participant itself
        when (participant.state.raceState) {
            RaceState.BEFORE -> {
                binding.stats.text = ""
            }
            RaceState.DURING -> {
                binding.stats.text = participant.statsText()
            }
            RaceState.AFTER -> {
                when (participant.state) {
                    // After the race, participants who did not finish or were disqualified show no
                    // stats; every other participant in the AFTER state shows them.
                    ParticipantState.DID_NOT_FINISH, ParticipantState.DISQUALIFIED ->
                        binding.stats.text = ""
                    else ->
                        binding.stats.text = participant.statsText()
                }
            }
        }
    }

    companion object
}
