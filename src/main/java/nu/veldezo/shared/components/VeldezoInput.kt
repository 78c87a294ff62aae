/*
 * A framed EditText with one end icon whose behaviour depends on the input type read from the
 * android attributes. The init block reads inputType and hint, then sets a password transformation
 * and the ic_view icon for password types, or the ic_clear icon otherwise, and assigns action for
 * each case. setError and isError drive both the EditText's error text and the frame's background
 * colour.
 */
package nu.veldezo.shared.components

import androidx.activity.ActivityTaskRunnable
import android.content.Context
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import app.clicks.SwitchClickListener
import app.databinding.VeldezoInputBinding
import app.selfie.profile.OnClickDispatcher
import com.mylaps.eventapp.millenniumrunning.R

/** A text input (android:inputType and android:hint as an EditText's) with an end icon: clear, or show/hide for passwords. */
class VeldezoInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Inflated and attached to this frame at construction; the child views are reached through it.
     */
    @JvmField
    val binding: VeldezoInputBinding = VeldezoInputBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmField
    val editText: AppCompatEditText = binding.editText

    /** Runs when the end icon is tapped, if set; posted so the tap's own handling finishes first. */
    @JvmField
    var action: (() -> Unit)? = null

    init {
        // Tapping the icon posts a runnable built from this view instead of running it inline.
        binding.icon.setOnClickListener { post(ActivityTaskRunnable(0, this)) }
        // Read straight from the android namespace, not through styled attributes. Without attrs
        // or the attribute, the input falls back to plain text.
        val inputType = attrs?.getAttributeIntValue(ANDROID, "inputType", InputType.TYPE_CLASS_TEXT) ?: InputType.TYPE_CLASS_TEXT
        binding.editText.inputType = inputType
        // The hint is applied only when it is a resource reference; 0 means there is none.
        attrs?.getAttributeResourceValue(ANDROID, "hint", 0)?.takeIf { it != 0 }?.let(binding.editText::setHint)
        // Only the variation bits are compared: textPassword (0x81) masks to 0x80 and matches,
        // while plain text (0x01) masks to 0 and does not.
        if (inputType and InputType.TYPE_MASK_VARIATION == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            // A password: hidden until the end icon shows it (and hides it again).
            binding.editText.transformationMethod = PasswordTransformationMethod.getInstance()
            setIcon(R.drawable.ic_view)
            action = { OnClickDispatcher(17, this).onClick(this) }
        } else {
            // Other text: the end icon clears it.
            setIcon(R.drawable.ic_clear)
            action = { SwitchClickListener(13, this).onClick(this) }
        }
    }

    /** True while a password is shown in plain text. */
    @JvmField
    var passwordVisible: Boolean = false

    /** The text entered. */
    fun getText(): CharSequence = binding.editText.text ?: ""

    fun setText(value: CharSequence?) {
        binding.editText.setText(value)
    }

    fun setText(@StringRes textId: Int) {
        binding.editText.setText(textId)
    }

    /** Shows the message [errorId] (a string resource) on the input, or none for null. */
    fun setError(@StringRes errorId: Int?) {
        // The error flag follows the argument, so null clears both the background and the EditText
        // error.
        isError = errorId != null
        binding.editText.error = errorId?.let(context::getString)
    }

    /** True while the input shows its error background. */
    var isError: Boolean = false
        set(value) {
            // Each assignment repaints the frame: errorBackgroundColor while true, transparent
            // while false.
            field = value
            setBackgroundColor(if (value) errorBackgroundColor else android.graphics.Color.TRANSPARENT)
        }

    /**
     * Declared after init, so Kotlin initialises it only after the init block has run, as it also
     * does passwordVisible and isError's field; the init block must not rely on them.
     */
    private var errorBackgroundColor: Int = android.graphics.Color.RED

    fun setErrorBackgroundColor(color: Int) {
        errorBackgroundColor = color
        // Repaints at once only while in error; otherwise the colour waits for the next isError =
        // true.
        if (isError) setBackgroundColor(color)
    }

    fun setIconTint(color: Int) {
        // Tints only the icon, the same in every state.
        binding.icon.imageTintList = android.content.res.ColorStateList.valueOf(color)
    }

    fun setIcon(@DrawableRes iconId: Int) {
        binding.icon.setImageResource(iconId)
    }

    /**
     * index must lie within the current text, as EditText.setSelection requires.
     */
    fun setSelection(index: Int) {
        binding.editText.setSelection(index)
    }

    companion object {
        private const val ANDROID = "http://schemas.android.com/apk/res/android"
    }
}
