/*
 * Substitutes positional placeholders into a spannable copy of the format.
 */
package formatting

import android.text.SpannableStringBuilder

/** String.format for styled text: %1$s, %2$s... are replaced by the arguments, keeping their spans. */
object SpanFormatter {

    @JvmStatic
    fun format(format: CharSequence, vararg args: CharSequence): CharSequence {
        val out = SpannableStringBuilder(format)
        args.forEachIndexed { index, arg ->
            val key = "%${index + 1}\$s"
            // Only the first occurrence of each key is replaced, and a key that is absent is
            // skipped. For example, args ("a", "b") turn "%2$s-%1$s" into "%2$s-a" and then "b-a".
            val start = out.indexOf(key)
            if (start >= 0) out.replace(start, start + key.length, arg)
        }
        return out
    }
}
