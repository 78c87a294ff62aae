/*
 * Exercises the selfie and share-result flows from a running MainActivity and, in one test, the
 * bitmap helpers directly. The front lens is handed a JPEG through
 * ProcessCameraProvider.setLensPicture, and that picture is cleared after each test. Pictures are
 * plain blue with an optional red band at the left, so cropping and overlays can be read off
 * single pixels. The camera flows need the camera permission and a stored login token, while
 * another test checks the route with neither.
 */
package nu.veldezo.eventapp

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.test.core.app.ApplicationProvider
import app.selfie.CaptureMode
import app.selfie.processBitmap
import app.ui.NavigateHelper
import app.ui.merge
import com.mylaps.eventapp.millenniumrunning.R
import java.io.ByteArrayOutputStream
import java.io.File
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.feature.selfie.SelfieFragment
import nu.veldezo.event_core.feature.selfie_create_profile.SelfieCreateProfileBottomSheetFragment
import nu.veldezo.event_core.feature.share_result.ShareResultFragment
import nu.veldezo.sportid.data.model.AuthToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Issue 16's jobs from the app's start, against the stub server; the front camera sees a picture the test hands in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelfieTest : AppScreenTest() {

    /**
     * Clears the picture so later tests get the plain front lens again.
     */
    @After
    fun takeTheLensAway() = ProcessCameraProvider.setLensPicture(CameraSelector.LENS_FACING_FRONT, null)

    /** A [width] x [height] picture: blue, with a red band of [band] pixels at the left. */
    private fun picture(width: Int, height: Int, band: Int): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        // eraseColor fills every pixel first; the band then overwrites the columns from 0 up to
        // band in every row.
        eraseColor(Color.BLUE)
        for (x in 0 until band) for (y in 0 until height) setPixel(x, y, Color.RED)
    }

    @Test
    fun selfieCapturesWithTheOverlayAndTheParticipantViewAndUploadsIt() = app { activity ->
        ProcessCameraProvider.setLensPicture(CameraSelector.LENS_FACING_FRONT,
            ByteArrayOutputStream().also { picture(800, 800, 0).compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray())
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        // The token from the stub server's login is stored so the selfie screen treats the user as
        // logged in.
        AuthToken().apply { accessToken = server.logIn() }.store()
        activity.navController.navigate(R.id.action_global_selfie)
        val fragment = activity.shown<SelfieFragment>()
        val view = fragment.requireView()
        // Two overlay choices and an enabled capture button mark the camera as ready; the current
        // participant must load too, because the participant view is drawn into the selfie.
        idleUntil { texts(view.findViewById(R.id.overlays)) == listOf("Finish frame", "No frame") && view.findViewById<View>(R.id.capture).isEnabled }
        idleUntil { fragment.viewModel.currentParticipant.value != null }
        view.findViewById<View>(R.id.capture).performClick()
        idleUntil { fragment.viewModel.outputSelfie.value != null }
        val selfie = fragment.viewModel.outputSelfie.value!!
        // The output is a 1024 square: the top-centre pixel has the finish frame's exact colour,
        // while the centre still shows the lens's blue.
        assertEquals(1024 to 1024, selfie.width to selfie.height)
        assertEquals(Color.parseColor("#F57C00"), selfie.getPixel(512, 10))
        assertTrue(Color.blue(selfie.getPixel(512, 512)) > 240 && Color.red(selfie.getPixel(512, 512)) < 16)
        // The participant view: its overlay text ("Anna Jansen · 3:30:58") in white near the bottom.
        assertTrue((850 until 1000).any { y -> (0 until 1024).any { x -> selfie.getPixel(x, y) == Color.WHITE } })
        // Consent is ticked before sending, so the server keeps exactly one selfie carrying the
        // flag and the encoded bytes.
        view.findViewById<View>(R.id.allowedToUse).performClick()
        view.findViewById<View>(R.id.send).performClick()
        idleUntil { view.findViewById<View>(R.id.sent).visibility == View.VISIBLE }
        @Suppress("UNCHECKED_CAST")
        val kept = (server.state["selfies"] as List<Map<String, Any>>).single()
        assertEquals(true, kept["allowedToUse"])
        assertTrue((kept["bytes"] as ByteArray).size > 1000)
    }

    @Test
    fun thePlainFrontLensTakesAPhotoAndAGalleryPhotoMakesTheSelfieWithoutOverlay() = app { activity ->
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        AuthToken().apply { accessToken = server.logIn() }.store()
        activity.navController.navigate(R.id.action_global_selfie)
        val fragment = activity.shown<SelfieFragment>()
        idleUntil { texts(fragment.requireView().findViewById(R.id.overlays)).size == 2 && fragment.requireView().findViewById<View>(R.id.capture).isEnabled }
        fragment.requireView().findViewById<View>(R.id.capture).performClick()
        idleUntil { fragment.viewModel.outputSelfie.value != null }
        // Position 1 is the second overlay, the one with no frame, so the gallery photo is checked
        // without any overlay.
        fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.overlays).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // A 600 by 300 picture with a 150-pixel band: its centred square spans x 150 to 450, so
        // the band is cut off exactly, and PNG keeps the remaining blue exact.
        val file = File(activity.cacheDir, "picked.png").apply { outputStream().use { picture(600, 300, 150).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // Setting photoUri is how a gallery pick reaches the view model.
        fragment.viewModel.photoUri.value = Uri.fromFile(file)
        idleUntil { fragment.viewModel.outputSelfie.value?.getPixel(512, 10) == Color.BLUE }
    }

    @Test
    fun processingCropsTheCentredSquareToTheCaptureSizeAndScalesTheOverlayOverIt() {
        // For 1200 by 800 the centred 800 square starts at x 200, which cuts off the 200-pixel
        // band; scaled to 1024, even the left edge pixel is blue.
        val cropped = picture(1200, 800, 200).processBitmap(CaptureMode.Default)
        assertEquals(1024 to 1024, cropped.width to cropped.height)
        assertEquals(Color.BLUE, cropped.getPixel(0, 512))
        // The 512 overlay is green on its left half and transparent elsewhere; merge scales it by
        // two over the selfie, so overlay x 256 lands at 512, making x 500 green while x 530 shows
        // the blue beneath.
        val overlay = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).apply { for (x in 0 until 256) for (y in 0 until 512) setPixel(x, y, Color.GREEN) }
        val merged = cropped.merge(overlay)
        assertEquals(Color.GREEN, merged.getPixel(500, 1000))
        assertEquals(Color.BLUE, merged.getPixel(530, 1000))
        // A null overlay returns the very same bitmap.
        assertTrue(merged.merge(null) === merged)
    }

    @Test
    fun withoutAProfileTheSelfieAsksToCreateOneAndLeadsToTheProfile() = app { activity ->
        activity.navController.navigate(R.id.action_global_selfie)
        // With no login or profile stored, the selfie route opens the create-profile sheet, and
        // its button leads to the profile screen.
        val sheet = activity.shown<SelfieCreateProfileBottomSheetFragment>()
        idleUntil { sheet.binding.actionButton.text.toString() == "Create profile" }
        sheet.binding.actionButton.performClick()
        idleUntil { activity.destination() == R.id.profile }
    }

    @Test
    fun shareResultSharesTheMapPictureWithTheResultByIntent() = app { activity ->
        activity.navController.navigate(NavigateHelper.participantDirections(103))
        val sheet = activity.shown<ParticipantDetailBottomSheetFragment>()
        // Participant 103's sheet shows its after-race content, which offers the share button.
        idleUntil { sheet.childFragmentManager.findFragmentById(R.id.content) is ParticipantDetailAfterFragment }
        sheet.childFragmentManager.findFragmentById(R.id.content)!!.requireView().findViewById<View>(R.id.shareResult).performClick()
        val fragment = activity.shown<ShareResultFragment>()
        // The result text starts with the start number and name, and the map must exist before its
        // route is read.
        idleUntil { fragment.requireView().findViewById<TextView>(R.id.result).text.startsWith("#2001 Carla Smit") && fragment.map != null }
        idleUntil { fragment.map!!.polylines.any { it.points.isNotEmpty() } }
        // The map's camera must have zoomed in on the drawn route.
        assertTrue(fragment.map!!.cameraPosition.zoom > 10)
        fragment.requireView().findViewById<View>(R.id.shareButton).performClick()
        // Sharing starts a chooser, and the actual send intent travels inside it as EXTRA_INTENT.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("#2001 Carla Smit"))
        // A map snapshot must exist once sharing has run.
        assertTrue(fragment.viewModel.snapshot.value != null)
    }
}
