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

    fun build(title: String?, message: String?) =
        DialogOptions(this.title ?: title, this.message ?: message, onPositive, positiveText, askUser = true, negativeText = negativeText)

    // The account and sign-in screens' names for the same choices.
    private var title: String? = null
    private var message: String? = null
    private var negativeText: String? = null
    fun setTitle(title: String) { this.title = title }
    fun setMessage(message: String) { this.message = message }
    fun setPositiveLabel(text: String) = text(text)
    fun setPositiveAction(action: () -> Unit) = positiveButton(action)
    fun onClick(action: () -> Unit) = positiveButton(action)
    fun positive(action: () -> Unit) = positiveButton(action)
    fun onConfirm(action: () -> Unit) = positiveButton(action)
    fun setOnConfirm(action: () -> Unit) = positiveButton(action)
    /** Names the button that only closes the question. */
    fun negative(text: String) { negativeText = text }
    fun onPositive(action: () -> Unit) = positiveButton(action)
    fun setPositiveText(text: String) = text(text)
    fun addAction(action: () -> Unit) = positiveButton(action)
    fun setButtonText(text: String) = text(text)
    fun setButtonAction(action: () -> Unit) = positiveButton(action)
    fun positiveText(text: String) = text(text)
    fun confirmText(text: String) = text(text)
    fun setConfirmText(text: String) = text(text)
    // The Java permission requesters' forms.
    fun setLabel(text: String) = text(text)
    fun setAction(action: () -> Unit) = positiveButton(action)
}

/**
 * The dialogs a screen shows through DialogManager.
 */
object DialogFactory {
    /** A message whose button runs [action]. */
    @Suppress("UNUSED_PARAMETER")
    fun actionDialog(owner: Fragment, message: String, action: () -> Unit) = DialogOptions(null, message, action)

    /** A question with two answers, each with its label and what it does. */
    fun dualChoice(block: DualChoiceBuilder.() -> Unit) = DualChoiceBuilder().apply(block).build()

    /** A message with a button that closes it. */
    @Suppress("UNUSED_PARAMETER")
    fun infoDialog(owner: Fragment, message: String) = DialogOptions(null, message)

    /** A question: [block] names the confirming button and what it does; the other closes it. */
    @Suppress("UNUSED_PARAMETER")
    fun askUser(owner: Fragment, title: String? = null, message: String? = null, block: DialogOptionsBuilder.() -> Unit) =
        DialogOptionsBuilder().apply(block).build(title, message)

    /** The blade height screen's names: [extraContent] is the question, [addButtons] its confirming button. */
    fun askUser(owner: Fragment, extraContent: String, addButtons: DialogOptionsBuilder.() -> Unit) =
        askUser(owner, null, extraContent, addButtons)

    /** A message about a failure, with a button that closes it. */
    @Suppress("UNUSED_PARAMETER")
    fun errorDialog(owner: Fragment, message: String) = DialogOptions(null, message)

    /** A message with a button that closes it, under an optional title. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun createMessageDialog(owner: Fragment, message: String, title: String?) = DialogOptions(title, message)

    @JvmStatic
    fun createMessageDialog(owner: Fragment, message: String) = createMessageDialog(owner, message, null)

    /** Java callers' form of createMessageDialog with its defaults (bit 2 of [mask]: no title). */
    @JvmStatic
    fun `createMessageDialog$default`(owner: Fragment, message: String, title: String?, mask: Int, marker: Any?) =
        createMessageDialog(owner, message, if (mask and 2 != 0) null else title)

    /** Java callers' form of a question that the screen shows at once ([icon] is unused; mask and marker are the defaults' bits). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun showAskUserDialog(fragment: app.toolbar.ErrorHandlingFragment, title: String?, message: String?, icon: Int?, block: DialogOptionsBuilder.() -> Unit, mask: Int, marker: Any?) =
        fragment.errorDialogsManager.show(askUser(fragment, title, message, block))

    /** Java callers' form of a question with its picture: confirming runs [onConfirm], the other button [onDismiss] ([subtitle] and [onCancel] unused). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun createDialog(fragment: Fragment, title: String, message: String, subtitle: String?, image: Int, onConfirm: () -> Unit, onDismiss: () -> Unit, onCancel: () -> Unit, mask: Int, marker: Any?) =
        createConfirmDialog(title, message, image, onConfirm, onDismiss)
}

/** A question: [builder] names the confirming button and what it does; the other closes it. */
fun askUser(title: String? = null, message: String? = null, builder: DialogOptionsBuilder.() -> Unit) =
    DialogOptionsBuilder().apply(builder).build(title, message)

/** A message with a button that closes it. */
fun informUser(message: String) = DialogOptions(null, message)

/** A message with a button that closes it. */
fun messageDialog(message: String) = DialogOptions(null, message)

/** A message with a button that closes it. */
@Suppress("UNUSED_PARAMETER")
fun messageDialog(owner: Fragment, message: String) = DialogOptions(null, message)

/** An error message with a button that closes it. */
fun createErrorDialog(message: String) = DialogOptions(null, message)

/** A dialog that can only be left by confirming, which runs [onConfirm]. */
@Suppress("UNUSED_PARAMETER")
fun createConfirmDialog(owner: Fragment, title: String, onConfirm: () -> Unit) =
    DialogOptions(title, null, onConfirm, cancelable = false)
