/*
 * Receives one in-memory CameraX capture, decodes the first plane's bytes into a bitmap, rotates
 * it upright by the reported rotation and passes it to onBitmapReady; a capture error only
 * triggers onFailure.
 */
package app.selfie

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy

internal class ImageCaptureCallback(
    private val controller: SelfieCameraController,
    private val onBitmapReady: (Bitmap) -> Unit,
    private val onFailure: () -> Unit
) : ImageCapture.OnImageCapturedCallback() {

    override fun onCaptureSuccess(image: ImageProxy) {
        // Rewinding first makes the copy start at position zero, and sizing the array by capacity
        // copies the whole buffer.
        val buffer = image.planes[0].buffer.run {
            rewind()
            ByteArray(capacity()).also { get(it) }
        }

        BitmapFactory.decodeByteArray(buffer, 0, buffer.size).let { bitmap ->
            Matrix().run {
                postRotate(image.imageInfo.rotationDegrees.toFloat())
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, this, true)
            }
        }.also {
            onBitmapReady(it)
        }

        // The frame is closed only after onBitmapReady returns, so the camera buffer is held until
        // the rotated bitmap has been handed on.
        image.close()
    }

    override fun onError(exception: ImageCaptureException) {
        onFailure()
    }
}
