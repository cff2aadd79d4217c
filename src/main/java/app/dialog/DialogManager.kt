package app.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * What a dialog shows: an optional title and message, the confirming button (labelled OK unless
 * named) with what it does, and, for a question, a cancel button that only closes it.
 */
class DialogOptions(
    val title: String?,
    val message: String?,
    val onPositive: (() -> Unit)? = null,
    val positiveText: String? = null,
    val askUser: Boolean = false,
    val cancelable: Boolean = true,
    val negativeText: String? = null,
    val onNegative: (() -> Unit)? = null,
)

/**
 * Shows the activity's dialogs, one at a time: a new one replaces the one showing. Once attached
 * to the navigation controller, a screen's dialog closes when the screen changes.
 */
class DialogManager(private val activity: Activity) {
    private var dialog: AlertDialog? = null
    private var sheet: BottomSheetDialog? = null

    fun attachNavController(navController: NavController) {
        navController.addOnDestinationChangedListener { _, _, _ -> dismiss() }
    }

    fun show(options: DialogOptions) {
        dismiss()
        dialog = AlertDialog.Builder(activity)
            .setTitle(options.title)
            .setMessage(options.message)
            .setCancelable(options.cancelable)
            .setPositiveButton(options.positiveText ?: activity.getString(android.R.string.ok)) { _, _ -> options.onPositive?.invoke() }
            .apply { if (options.askUser) setNegativeButton(options.negativeText ?: activity.getString(android.R.string.cancel)) { _, _ -> options.onNegative?.invoke() } }
            .show()
    }

    /** Shows a bottom sheet holding the view that [content] makes for it. */
    fun showSheet(content: (BottomSheetDialog) -> View) {
        dismiss()
        sheet = BottomSheetDialog(activity).apply {
            setContentView(content(this))
            show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
        sheet?.dismiss()
        sheet = null
    }
}
