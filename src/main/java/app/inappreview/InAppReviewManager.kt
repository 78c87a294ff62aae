/*
 * Requests Play's review flow, launches it only when the request succeeds, then stores the time
 * the launch completed.
 */
package app.inappreview

import android.app.Activity
import app.store.ReviewStore
import com.google.android.play.core.review.ReviewManagerFactory

/** Runs Play's in-app review flow and records in the store when it has been shown. */
class InAppReviewManager(private val store: ReviewStore) {
    fun show(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                manager.launchReviewFlow(activity, request.result).addOnCompleteListener {
                    // Runs on any completion of the launch, successful or not. It stores epoch
                    // milliseconds. If the request itself fails, nothing is stored.
                    store.setReviewedAt(System.currentTimeMillis())
                }
            }
        }
    }
}
