package nu.veldezo.sportid.image

import androidx.fragment.app.Fragment

/** The Sport-ID account image screen; its dialog's button is passed on to [listener]. */
open class ImageFragment : Fragment() {

    lateinit var listener: DialogListener

    /** Told when the image dialog's button is pressed. */
    fun interface DialogListener {
        fun onDialogClick()
    }
}
