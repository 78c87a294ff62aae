/*
 * Uploads the selfie as a multipart form holding an allowed_to_use flag and the image bytes. It
 * sets selfieSent to true only when the response carries data, and the working state brackets the
 * request.
 */
package app.selfie

import app.network.dataOrNull
import nu.veldezo.event_core.feature.selfie.SelfieViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun sendSelfie(viewModel: SelfieViewModel, imageBytes: ByteArray) {
    viewModel.startWorking()

    // Send api call
    val body = MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart("allowed_to_use", (if (viewModel.isAllowedToUse) 1 else 0).toString())
        .addFormDataPart("image", "image", imageBytes.toRequestBody("image/*".toMediaType()))

    if (viewModel.selfieRepository.uploadSelfie(body.build()).dataOrNull() != null) {
        viewModel.selfieSent.value = true
    }

    viewModel.stopWorking()
}
