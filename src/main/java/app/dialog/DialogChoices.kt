package app.dialog

import androidx.fragment.app.Fragment

/** The confirming button's action, as the screens name it. */
fun DialogOptionsBuilder.action(action: () -> Unit) = positiveButton(action)

/** A message with a button that closes it. */
fun Fragment.messageDialog(message: String) = DialogFactory.infoDialog(this, message)

/** A question: [block] names the confirming button and what it does; the other closes it. */
fun Fragment.askUser(title: String? = null, message: String? = null, block: DialogOptionsBuilder.() -> Unit) =
    DialogFactory.askUser(this, title, message, block)

/** A question with two answers, each with its label and what it does. */
class DualChoiceBuilder {
    private var title: String? = null
    private var message: String? = null
    private val positive = DialogOptionsBuilder()
    private val negative = DialogOptionsBuilder()

    fun title(title: String) {
        this.title = title
    }

    fun setTitle(title: String) = title(title)

    fun message(message: String) {
        this.message = message
    }

    fun positive(block: DialogOptionsBuilder.() -> Unit) {
        positive.apply(block)
    }

    fun negative(block: DialogOptionsBuilder.() -> Unit) {
        negative.apply(block)
    }

    fun build(): DialogOptions {
        val yes = positive.build(title, null)
        val no = negative.build(title, null)
        return DialogOptions(title, message, yes.onPositive, yes.positiveText, askUser = true, negativeText = no.positiveText, onNegative = no.onPositive)
    }
}

/** Which dialog [DialogManager.setAndShow] shows. */
class SetAndShowBuilder {
    var options: DialogOptions? = null

    fun dualChoice(block: DualChoiceBuilder.() -> Unit) {
        options = DualChoiceBuilder().apply(block).build()
    }

    fun askUser(title: String? = null, message: String? = null, block: DialogOptionsBuilder.() -> Unit) {
        options = DialogOptionsBuilder().apply(block).build(title, message)
    }
}

/** Builds the dialog with [block] and shows it. */
fun DialogManager.setAndShow(block: SetAndShowBuilder.() -> Unit) {
    SetAndShowBuilder().apply(block).options?.let(::show)
}
