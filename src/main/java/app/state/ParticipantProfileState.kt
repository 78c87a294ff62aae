package app.state

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/** What a participant's follow button shows: an icon and its colour. */
data class ParticipantProfileState(@DrawableRes val iconRes: Int, @ColorInt val color: Int)
