/*
 * setHtmlWithLinks parses HTML and merges Linkify's links with the HTML anchors. It sends every
 * tap through LinkMovement to startCustomTab. toBitmap measures a view at SELFIE_SIZE square and
 * draws it into a new bitmap.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.links.LinkMovement
import app.selfie.SELFIE_SIZE

/**
 * Renders HTML, turns bare URLs, emails and phone numbers into links, and opens every link in a
 * custom tab.
 */
fun TextView.setHtmlWithLinks(text: String) {
    val spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            // FROM_HTML_MODE_LEGACY keeps the block spacing of the older Html.fromHtml, so both
            // branches render alike.
            HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        else
            @Suppress("DEPRECATION")
            Html.fromHtml(text)

    // Collected before Linkify runs, because addLinks drops existing URLSpans from the text it is
    // given.
    val spans = spanned.getSpans(0, spanned.length, URLSpan::class.java)

    val spannable = SpannableString(spanned)
    Linkify.addLinks(spannable, Linkify.ALL)
    // Restore the links from the HTML that Linkify removed
    spans.forEach {
        val start = spanned.getSpanStart(it)
        val end = spanned.getSpanEnd(it)
        // The offsets are read from spanned. The SpannableString holds the same characters, so
        // they fit there too.
        spannable.setSpan(it, start, end, 0)
    }

    setText(spannable)

    val lm = LinkMovement()
    lm.clickListener = { _, linkUrl ->
        context.startCustomTab(linkUrl)
    }

    // Each call installs a new LinkMovement, replacing the previous click listener.
    movementMethod = lm
}

/**
 * Always measures the view at exactly 1024 x 1024, so the ARGB_8888 bitmap takes 1024 * 1024 * 4
 * bytes, which is 4 MiB.
 */
fun View.toBitmap(): Bitmap {
    measure(
        View.MeasureSpec.makeMeasureSpec(SELFIE_SIZE, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(SELFIE_SIZE, View.MeasureSpec.EXACTLY)
    )

    layout(left, top, right, bottom)

    // The size follows the EXACTLY measure pass, so both sides are SELFIE_SIZE whatever the view's
    // layout params.
    val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Offsets by the scroll position so the scrolled content lands at the bitmap origin.
    canvas.translate(-scrollX.toFloat(), -scrollY.toFloat())
    draw(canvas)

    return bitmap
}
