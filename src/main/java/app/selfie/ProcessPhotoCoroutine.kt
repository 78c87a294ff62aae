/*
 * Turns a captured camera bitmap into the final selfie. It runs processBitmap with the capture
 * mode off the main thread, then layers the overlay image and, when requested, a participant view
 * on top. It publishes the result to outputSelfie and records an analytics event. startWorking and
 * stopWorking bracket the whole sequence on the view model.
 */
package app.selfie

import analytics.AnalyticsEvent
import analytics.AnalyticsParams
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import app.ui.layoutToMeasuredSize
import app.ui.merge
import app.ui.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import nu.veldezo.event_core.data.model.SelfieOverlay
import nu.veldezo.event_core.feature.selfie.SelfieViewModel
import app.theme.ThemeColors

suspend fun processPhoto(
    viewModel: SelfieViewModel,
    bitmap: Bitmap,
    filterRenderer: CaptureMode,
    context: Context,
    overlay: SelfieOverlay?
) {
    viewModel.startWorking()

    // processBitmap runs on Dispatchers.Default, and execution returns to the caller's context for
    // the view model calls that follow.
    val croppedPhoto = withContext(Dispatchers.Default) {
        bitmap.processBitmap(filterRenderer = filterRenderer)
    }

    val overlayImage = viewModel.drawOverlay(context, overlay?.imageUrl)

    // The participant view is only drawn when the overlay asks for it
    val participant = viewModel.currentParticipant.value
    // The participant view is measured with EXACTLY specs of SELFIE_SIZE on both axes, laid out
    // and rendered to a bitmap. It stays null when there is no overlay, when the overlay does not
    // ask for it, or when the participant has no overlayInfo.
    val overlayView: Bitmap? =
        if (overlay?.showParticipantOverlay == true && participant?.overlayInfo != null) {
            ThemeColors.overlayViewProvider().getOverlayView(
                context, participant
            ).apply {
                measure(
                    View.MeasureSpec.makeMeasureSpec(SELFIE_SIZE, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(SELFIE_SIZE, View.MeasureSpec.EXACTLY)
                )
            }.layoutToMeasuredSize().toBitmap()
        } else null

    // Combine camera photo with the overlay
    // Combine again to place the participant view
    val mergedBitmap = croppedPhoto
        .merge(overlayImage)
        .merge(overlayView)

    viewModel.outputSelfie.value = mergedBitmap
    viewModel.selfieAnalytics.tracker.track(
        AnalyticsEvent("selfie_made_photo", AnalyticsParams.OverlayName(overlay?.name))
    )

    Logger.debug("SELFIE | Processing done. Saving started.")

    viewModel.stopWorking()
}
