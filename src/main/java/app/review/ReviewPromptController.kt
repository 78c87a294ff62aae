/*
 * Shows a dialog asking the user for an in-app review once several checks pass. promptIfDue
 * returns early if this instance already showed it, if the store has a reviewed-at time, if the
 * preference flag marks the dialog as answered, or if the remind-later time hasn't passed. The
 * positive button sets that flag and starts the review through InAppReviewManager; the negative
 * button stores a remind-later time seven days ahead.
 */
package app.review

import android.app.Activity
import androidx.core.content.edit
import app.inappreview.InAppReviewManager
import app.listeners.AlertDialogBuilder
import app.prefs.AppPreferences
import app.store.ReviewStore
import com.mylaps.eventapp.millenniumrunning.R
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

class ReviewPromptController(
    private val activity: Activity,
    private val reviewStore: ReviewStore,
) : ReviewPrompt {

    private val reviewManager = InAppReviewManager(reviewStore)

    /**
     * Guards only this instance: a new controller starts at false again, and closing the dialog
     * without pressing a button writes no preference.
     */
    private var shown = false

    override fun promptIfDue() {
        // Already shown, don't show again
        if (shown) return

        // Already reviewed
        if (reviewStore.getReviewedAt() != null) return

        // Dialog already answered
        if (AppPreferences.defaultPreferences.getBoolean("review_dialog_shown", false))
            return

        // Only prompt once the remind later time has passed
        val remindLaterTime = ZonedDateTime.ofInstant(
            Instant.ofEpochMilli(
                AppPreferences.defaultPreferences.getLong(
                    "review_remind_later_time",
                    0L
                )
            ),
            ZoneId.systemDefault()
        )
        // With no stored time, the default 0 maps to the start of the epoch, so the check passes;
        // after the negative button is tapped at time T, calls return here until T plus seven
        // days.
        if (ZonedDateTime.now().isAfter(remindLaterTime).not())
            return

        shown = true

        AlertDialogBuilder(activity).apply {
            setTitle(R.string.in_app_review_dialog_title)
            setMessage(R.string.in_app_review_dialog_message)
            setPositiveButton(R.string.in_app_review_dialog_positive) { _, _ ->
                // Don't show the dialog again
                AppPreferences.defaultPreferences.edit {
                    putBoolean("review_dialog_shown", true)
                }

                reviewManager.show(activity)
            }

            setNegativeButton(
                context.getString(R.string.in_app_review_dialog_negative)
            ) { _, _ ->
                AppPreferences.defaultPreferences.edit {
                    // Set remind later date
                    putLong(
                        "review_remind_later_time",
                        ZonedDateTime.now().plus(7L, ChronoUnit.DAYS).toInstant().toEpochMilli()
                    )
                }
            }
            show()
        }
    }
}
