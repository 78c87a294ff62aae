/*
 * A FrameLayout that stacks a centred label over a centred spinner. setLoading swaps which of the
 * two shows and disables clicks meanwhile. The two setProfileState overloads fill the label either
 * from a participant or from an icon state.
 */
package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.mylaps.eventapp.millenniumrunning.R
import nu.veldezo.event_core.data.model.Participant

/**
 * The follow button of a participant: says whether the participant is followed (selected while
 * followed), or shows a spinner in its place while that is changing.
 */
class EventProfileStateButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val label = TextView(context).apply { gravity = Gravity.CENTER }

    private val spinner = ProgressBar(context).apply {
        isIndeterminate = true
        visibility = GONE
    }

    init {
        isClickable = true
        isFocusable = true
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The spinner size comes from a dimension resource, so it does not follow the label's
        // size.
        val size = resources.getDimensionPixelSize(R.dimen.participants_state_spinner_size)
        addView(spinner, LayoutParams(size, size, Gravity.CENTER))
    }

    fun setProfileState(participant: Participant) {
        isSelected = participant.following
        label.setText(if (participant.following) R.string.general_unfollow else R.string.general_follow)
    }

    fun setLoading(loading: Boolean) {
        spinner.visibility = if (loading) VISIBLE else GONE
        // The label is made INVISIBLE rather than GONE so it keeps its space, and the button does
        // not resize while the spinner shows.
        label.visibility = if (loading) INVISIBLE else VISIBLE
        isEnabled = !loading
    }

    /** Shows [state]'s icon in its colour in place of the follow text (the add tile, a finished update). */
    fun setProfileState(state: app.state.ParticipantProfileState) {
        // Clears the text and sets a start-side icon. The participant overload later resets the
        // text but leaves this drawable and tint as they are.
        label.text = ""
        label.setCompoundDrawablesWithIntrinsicBounds(state.iconRes, 0, 0, 0)
        label.compoundDrawableTintList = android.content.res.ColorStateList.valueOf(state.color)
    }

    /** Whether the spinner shows in place of the state. */
    var isLoading: Boolean
        get() = spinner.visibility == VISIBLE
        @JvmName("updateLoading") set(value) = setLoading(value)
}
