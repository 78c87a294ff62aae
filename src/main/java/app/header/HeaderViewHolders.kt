/*
 * Holds the header rows' view holders and the countdown. countdown splits the time left into
 * parts, and updateCounter writes those parts to a CounterViewHolder each second until its
 * coroutine is cancelled.
 */
package app.header

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.ButtonHeaderBinding
import app.binding.CounterHeaderBinding
import app.binding.StatisticsHeaderBinding
import app.ui.bindTo
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/** A header button; a tap calls [listener] with the row's position. */
class ButtonViewHolder(val binding: ButtonHeaderBinding, listener: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {
    init {
        bindTo(binding.button, this, listener)
    }
}

/** The countdown; [job] ticks it while the screen shows. */
class CounterViewHolder(val binding: CounterHeaderBinding, val lifecycleOwner: LifecycleOwner) : RecyclerView.ViewHolder(binding.root) {
    var job: Job? = null
}

class StatisticsViewHolder(val binding: StatisticsHeaderBinding) : RecyclerView.ViewHolder(binding.root)

/** Days, hours, minutes and seconds from [now] until [date]; all 0 once it has come. */
fun countdown(now: ZonedDateTime, date: ZonedDateTime): LongArray {
    /**
     * A date already passed gives a negative duration, which is raised to zero, so every part is
     * 0.
     */
    val left = Duration.between(now, date).coerceAtLeast(Duration.ZERO)
    /**
     * Days is the whole count, not capped; the other parts are remainders. Example: 2 days, 3 h, 4
     * min and 5 s left gives [2, 3, 4, 5].
     */
    return longArrayOf(left.toDays(), left.toHoursPart().toLong(), left.toMinutesPart().toLong(), left.toSecondsPart().toLong())
}

/** Shows the time left until [date] in [holder], once a second until cancelled. */
suspend fun updateCounter(date: ZonedDateTime, holder: CounterViewHolder) {
    // Cancelling the coroutine ends the loop, either at this check or when delay throws. It sets
    // view text, so it runs on the main thread.
    while (coroutineContext.isActive) {
        val parts = countdown(ZonedDateTime.now(), date)
        holder.binding.days.text = parts[0].toString()
        holder.binding.hours.text = parts[1].toString()
        holder.binding.minutes.text = parts[2].toString()
        holder.binding.seconds.text = parts[3].toString()
        delay(1000L)
    }
}
