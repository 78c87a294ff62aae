package nu.veldezo.event_core.feature.contact

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The event's contact details; the website opens in the browser. */
class ContactBottomSheetFragment : BottomSheetDialogFragment()
