/*
 * Hands out fixed colours to code that tints views. Two literal colours, primary and accent, back
 * almost every getter, and many getters return the same value under different names.
 * imageBackground is primary at alpha 0x33 (51 of 255, about 20% opacity), and cardTint, tintList
 * and tintColors share that one instance. Getters such as primaryTint and success build a new
 * ColorStateList on each call. eventId and overlayViewProvider only forward to EventConfig and
 * OverlayViewProvider.
 */
package app.theme

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import config.EventConfig

/**
 * Colours that list rows set in code: the app's primary colour (the same as R.color.primary) for
 * progress rings, a light shade of it behind images and initials, and the accent; and the event shown.
 */
object ThemeColors {
    /**
     * Must stay declared above imageBackground, which reads it while the object initialises from
     * top to bottom. It is a literal and is not read from resources, so changing the colour
     * resource does not change it.
     */
    @ColorInt
    private val primary = Color.rgb(0x15, 0x65, 0xC0)

    /**
     * Backs accentColor, accent, accentTintList, warningTint and warning, so all of them change
     * together with this value.
     */
    @ColorInt
    private val accent = Color.rgb(0xF5, 0x7C, 0x00)

    /** A light shade of the primary colour, drawn behind an avatar until its image is loaded. */
    private val imageBackground = ColorStateList.valueOf(ColorUtils.setAlphaComponent(primary, 0x33))

    /** The primary colour. */
    @ColorInt
    fun color(): Int = primary

    /** The tint of toolbar icons such as the back arrow. */
    fun iconTint(): ColorStateList = ColorStateList.valueOf(primary)

    /** The finished part of a progress ring: the primary colour. */
    @ColorInt
    fun finishedStroke(): Int = primary

    /** Tint of the card that holds a participant's avatar or initials. */
    fun cardTint(): ColorStateList = imageBackground

    /** Tint of the container that holds a participant's avatar or initials. */
    fun tintList(): ColorStateList = imageBackground

    /** The primary colour, for text. */
    fun primaryColor(): Int = primary

    /** The colour of a selected chip's text: the primary colour. */
    @ColorInt
    fun selectedColor(): Int = primary

    /** The primary colour as a tint. */
    fun primaryTint(): ColorStateList = ColorStateList.valueOf(primary)

    /** The accent colour (the same as R.color.accent), marking the selected item of a list. */
    @ColorInt
    fun accentColor(): Int = accent

    /** The accent colour as a tint. */
    fun accentTintList(): ColorStateList = ColorStateList.valueOf(accent)

    /** The event the app shows (see EventConfig). */
    fun eventId(): Long = EventConfig.eventId()

    /** The primary colour as a tint list. */
    fun primaryTintList(): ColorStateList = primaryTint()

    /** The secondary colour (the accent, R.color.accent) as a tint list. */
    fun secondaryTintList(): ColorStateList = accentTintList()

    /** The primary colour as a tint, for progress indicators. */
    fun primaryColorStateList(): ColorStateList = primaryTint()

    /** Draws a participant's own overlay (name and result) on selfies. */
    fun overlayViewProvider(): OverlayViewProvider = OverlayViewProvider

    /** The warning colour (amber) as a tint. */
    fun warningTint(): ColorStateList = ColorStateList.valueOf(accent)

    /** The finished part of a participant's progress ring. */
    @ColorInt
    fun progressStrokeColor(): Int = primary

    /** Same as [accentColor]. */
    @ColorInt
    fun accent(): Int = accent

    /** Tint of the plain tinted rows. */
    fun tintColors(): ColorStateList = imageBackground

    /** The tint of a success mark (a start number connected). */
    fun success(): ColorStateList = ColorStateList.valueOf(Color.rgb(0x2E, 0x7D, 0x32))

    /** The tint of a warning mark (a start number not validated). */
    fun warning(): ColorStateList = warningTint()
}
