package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckedTextView

/** One choice of the role toggles: a checkable label. */
class RoleToggle(context: Context, attrs: AttributeSet? = null) : AppCompatCheckedTextView(context, attrs)
