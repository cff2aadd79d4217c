package app.dialog

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog

fun createMessageDialog(message: String) = messageDialog(message)

fun DialogOptionsBuilder.setText(label: String) = text(label)

/** A question whose confirming button runs [onConfirm] and whose other button runs [onDismiss]. */
@Suppress("UNUSED_PARAMETER")
fun createConfirmDialog(title: String, message: String, icon: Int? = null, onConfirm: () -> Unit, onDismiss: () -> Unit) =
    DialogOptions(title, message, onConfirm, askUser = true, onNegative = onDismiss)

fun DialogFactory.createDialog(fragment: Fragment, message: String) = infoDialog(fragment, message)

fun DialogFactory.createMessageDialog(fragment: Fragment, message: String) = infoDialog(fragment, message)

fun DialogFactory.buildMessage(fragment: Fragment, message: String) = infoDialog(fragment, message)

fun DialogFactory.create(fragment: Fragment, message: String) = infoDialog(fragment, message)

fun DialogManager.showDialog(options: DialogOptions) = show(options)

fun DialogManager.showDialogNow(options: DialogOptions) = show(options)

fun DialogManager.showConfirm(options: DialogOptions) = show(options)

fun DialogManager.showBottomSheet(content: (BottomSheetDialog) -> View) = showSheet(content)

/** A button of a choice dialog: its label and what it does besides closing the dialog. */
class ChoiceButton {
    var text: String? = null
    var action: (() -> Unit)? = null

    fun text(text: String) {
        this.text = text
    }

    fun action(action: () -> Unit) {
        this.action = action
    }

    fun onClick(action: () -> Unit) = action(action)
}

/** The title, message and buttons of a choice dialog. */
class ChoiceDialogBuilder {
    var title: String? = null
    var message: String? = null
    val positive = ChoiceButton()
    var negative: ChoiceButton? = null

    fun title(title: String) {
        this.title = title
    }

    fun message(message: String) {
        this.message = message
    }

    fun positive(block: ChoiceButton.() -> Unit) = positive.block()

    fun negative(block: ChoiceButton.() -> Unit) {
        negative = ChoiceButton().apply(block)
    }

    fun actionButton(block: ChoiceButton.() -> Unit) = positive(block)
}

/** Two buttons: the positive one runs its action, the negative one closes the dialog. */
fun dualChoiceDialog(block: ChoiceDialogBuilder.() -> Unit) = ChoiceDialogBuilder().apply(block).run {
    DialogOptions(title, message, positive.action, positive.text, askUser = true, negativeText = negative?.text, onNegative = negative?.action)
}

/** One button, which runs its action if it has one. */
fun singleChoiceDialog(block: ChoiceDialogBuilder.() -> Unit) = ChoiceDialogBuilder().apply(block).run {
    DialogOptions(title, message, positive.action, positive.text)
}

// The add-a-mower screens' forms.
fun askUser(message: String, configure: (DialogOptionsBuilder) -> Unit) = askUser(null, message, configure)

fun errorDialog(message: String) = createErrorDialog(message)

fun confirmDialog(title: String, message: String, iconDrawable: Int, onAccepted: () -> Unit, onDenied: () -> Unit) =
    createConfirmDialog(title, message, iconDrawable, onAccepted, onDenied)

fun DialogManager.showUnique(options: DialogOptions) = show(options)

/** A message under its title, with a button that closes it. */
@Suppress("UNUSED_PARAMETER")
fun DialogFactory.createConfirmDialog(fragment: Fragment, title: String, message: String, icon: Int) = DialogOptions(title, message)

/** The ICCID screens' help: a message under its title, with a button that closes it. */
@Suppress("UNUSED_PARAMETER")
fun DialogFactory.createDialog(fragment: Fragment, title: String, message: String, icon: Int) = DialogOptions(title, message)

@Suppress("UNUSED_PARAMETER")
fun Fragment.createDialog(title: String, message: String, icon: Int) = DialogOptions(title, message)

// The Wi-Fi screen's forms.
fun DialogFactory.message(fragment: Fragment, message: String) = infoDialog(fragment, message)

fun DialogFactory.askUser(fragment: Fragment, title: String? = null, message: String? = null, block: DialogOptionsBuilder.() -> Unit) =
    askUser(fragment, title, message, block)

/** A question under its title: the confirming button runs [onPositive], the other [onNegative]. */
@Suppress("UNUSED_PARAMETER")
fun DialogFactory.fill(fragment: Fragment, title: String, message: String, iconId: Int, onPositive: () -> Unit, onNegative: () -> Unit) =
    createConfirmDialog(title, message, iconId, onPositive, onNegative)

@Suppress("UNUSED_PARAMETER")
fun DialogFactory.titledMessage(fragment: Fragment, title: String, message: String) = DialogOptions(title, message)

fun DialogFactory.messageWithAction(fragment: Fragment, message: String, onPositive: () -> Unit) = actionDialog(fragment, message, onPositive)

fun DialogManager.showSingle(options: DialogOptions) = showUnique(options)

@Suppress("UNUSED_PARAMETER")
fun DialogFactory.messageDialog(fragment: Fragment, message: String) = infoDialog(fragment, message)

fun DialogFactory.actionDialog(fragment: Fragment, message: String, onActionClick: () -> Unit) = actionDialog(fragment, message, action = onActionClick)

fun DialogFactory.askUserDialog(fragment: Fragment, message: String, block: DialogOptionsBuilder.() -> Unit) = askUser(fragment, null, message, block)

@Suppress("UNUSED_PARAMETER")
fun DialogFactory.confirmDialog(fragment: Fragment, title: String, message: String, icon: Int, confirmClickListener: () -> Unit, declineClickListener: () -> Unit) =
    createConfirmDialog(title, message, icon, confirmClickListener, declineClickListener)

/** A question whose own button is set by [block]; the other button runs [onConfirm]. */
fun askUser(message: String, onConfirm: () -> Unit, block: DialogOptionsBuilder.() -> Unit) =
    askUser(null, message, block).run { DialogOptions(title, message, onPositive, positiveText, askUser = true, negativeText = negativeText, onNegative = onConfirm) }

/** A message under its title, whose button runs [onConfirm]. */
@Suppress("UNUSED_PARAMETER")
fun messageDialog(title: String, message: String, icon: Int, onConfirm: () -> Unit) = DialogOptions(title, message, onConfirm)

fun DialogManager.showOnce(options: DialogOptions) = show(options)

/** An error message whose button runs [onClose]. */
fun DialogFactory.createErrorDialog(fragment: Fragment, message: String, onClose: () -> Unit) = actionDialog(fragment, message, onClose)

/** The digital fence's reset question (AskResetKt) as its screen asks it. */
fun com.elnerel.mission.ui.mower.accessories.DigitalFenceStatusFragment.showResetDialog() = AskResetKt.showResetDialog(this)
