package app.dialog

import androidx.fragment.app.Fragment

/**
 * Collects the confirming button of a question: its label and what it does.
 */
class DialogOptionsBuilder {
    private var positiveText: String? = null
    private var onPositive: (() -> Unit)? = null

    fun text(text: String) {
        positiveText = text
    }

    fun positiveButton(action: () -> Unit) {
        onPositive = action
    }

    fun build(title: String?, message: String?) = DialogOptions(title, message, onPositive, positiveText, askUser = true)
}

/**
 * The dialogs a screen shows through DialogManager.
 */
object DialogFactory {
    /** A message whose button runs [action]. */
    @Suppress("UNUSED_PARAMETER")
    fun actionDialog(owner: Fragment, message: String, action: () -> Unit) = DialogOptions(null, message, action)

    /** A message with a button that closes it. */
    @Suppress("UNUSED_PARAMETER")
    fun infoDialog(owner: Fragment, message: String) = DialogOptions(null, message)

    /** A question: [block] names the confirming button and what it does; the other closes it. */
    @Suppress("UNUSED_PARAMETER")
    fun askUser(owner: Fragment, title: String? = null, message: String? = null, block: DialogOptionsBuilder.() -> Unit) =
        DialogOptionsBuilder().apply(block).build(title, message)
}

/** An error message with a button that closes it. */
fun createErrorDialog(message: String) = DialogOptions(null, message)

/** A dialog that can only be left by confirming, which runs [onConfirm]. */
@Suppress("UNUSED_PARAMETER")
fun createConfirmDialog(owner: Fragment, title: String, onConfirm: () -> Unit) =
    DialogOptions(title, null, onConfirm, cancelable = false)
