/*
 * Abstract base for bottom sheets that only inflate a layout resource. Subclasses pass the layout
 * ID and bind their views in onViewCreated.
 */
package nu.veldezo.event_core.feature.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The app's bottom sheets: a sheet that shows the layout [layoutId]. */
abstract class EventBaseBottomSheetFragment(@LayoutRes private val layoutId: Int) : BottomSheetDialogFragment() {
    /**
     * attachToRoot is false because the dialog fragment adds the returned view to its container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)
}
