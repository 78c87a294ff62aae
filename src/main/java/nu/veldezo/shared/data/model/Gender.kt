/*
 * The selectable genders, each tied to the string resource that names it in the user's language.
 */
package nu.veldezo.shared.data.model

import androidx.annotation.StringRes
import com.mylaps.eventapp.millenniumrunning.R

/** A profile's gender, with its translated name. */
enum class Gender(@StringRes val translatedName: Int) {
    MALE(R.string.gender_male),
    FEMALE(R.string.gender_female),
    OTHER(R.string.gender_other),
}
