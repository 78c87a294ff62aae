package app.listeners

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's dialogs, in its Material theme. */
open class AlertDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context)
