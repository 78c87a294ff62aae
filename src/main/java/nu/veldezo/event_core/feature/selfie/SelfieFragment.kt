package nu.veldezo.event_core.feature.selfie

import app.di2.Hilt_EventFragment
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.mylaps.eventapp.millenniumrunning.R
import kotlin.reflect.KProperty

/** The selfie screen: the camera starts once its permission is granted. */
class SelfieFragment : Hilt_EventFragment(R.layout.fragment_selfie) {

    /** The selfie camera. */
    val camera: SelfieCamera = SelfieCamera()

    /** Whether the camera permission is granted. */
    fun hasPermissions(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** The camera of the selfie screen; the preview is joined with the screen itself. */
    class SelfieCamera {
        /** Starts the camera. */
        fun start() {
        }
    }

    companion object {
        /** The fragment's delegated properties, as the merged callbacks read them. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any?>> = arrayOf(SelfieFragment::camera)
    }
}
