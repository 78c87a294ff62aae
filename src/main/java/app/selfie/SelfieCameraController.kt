/*
 * Owns the CameraX setup for the selfie screen. startCamera binds a front-camera preview and a
 * still-capture use case to the lifecycle owner, and takePicture fires that same capture use case.
 * Provider setup and capture callbacks run on the fragment's main executor, so the fragment must
 * be attached when either method is first called.
 */
package app.selfie

import android.graphics.Bitmap
import android.util.Size
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor
import nu.veldezo.event_core.feature.selfie.SelfieFragment

/**
 * Used to handle [ProcessCameraProvider] instance
 * */
internal class SelfieCameraController(
    private val fragment: SelfieFragment,
    private val lifecycleOwner: LifecycleOwner,
    private val previewView: PreviewView,
    private val onCameraBound: (Camera) -> Unit
) {

    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    /**
     * This is lazy because requireContext throws until the fragment is attached.
     */
    private val executor: Executor by lazy { ContextCompat.getMainExecutor(fragment.requireContext()) }
    private var captureMode: CaptureMode = CaptureMode.Default

    // region Preview & Capture

    fun startCamera() {
        val context = fragment.requireContext()
        val future = ProcessCameraProvider.getInstance(context)
        // The listener runs on the main executor once the provider is ready, so future.get()
        // returns at once there.
        future.addListener({
            cameraProvider = future.get()

            // Clearing earlier bindings lets startCamera run again without adding use cases on top
            // of the old ones.
            cameraProvider?.unbindAll()

            camera = cameraProvider?.bindCameraUseCases()

            camera?.let {
                onCameraBound(it)
            }

        }, executor)
    }

    /**
     * Capture a still jpeg image
     */

    private val imageCapture = ImageCapture.Builder()
        .setTargetResolution(Size(SELFIE_SIZE, SELFIE_SIZE))
        .build()

    fun takePicture(
        onBitmapReady: (Bitmap) -> Unit,
        onFailure: () -> Unit
    ) {
        // This uses the same imageCapture that bindCameraUseCases binds, so a capture needs
        // startCamera to have bound it first. Results arrive on the main executor.
        imageCapture.takePicture(
            executor,
            ImageCaptureCallback(this, onBitmapReady, onFailure)
        )
    }

    /**
     * Binds the preview and the shared imageCapture to the front lens under lifecycleOwner, so
     * CameraX starts and stops them with that lifecycle.
     */
    private fun ProcessCameraProvider.bindCameraUseCases(): Camera = run {

        // Preview
        val preview = Preview.Builder()
            .setTargetResolution(Size(SELFIE_SIZE, SELFIE_SIZE))
            .build().also {
                it.setSurfaceProvider(previewView.surfaceProvider)
            }

        // Select camera
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
            .build()

        // Bind
        bindToLifecycle(
            lifecycleOwner,
            cameraSelector,
            preview,
            imageCapture
        )
    }

    /**
     * Reads and writes captureMode, which starts as CaptureMode.Default.
     */
    var filterRenderer: CaptureMode
        get() = captureMode
        set(renderer) {
            captureMode = renderer
        }

    //endregion
}
