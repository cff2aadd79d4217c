package app.ui.util

import android.widget.EditText
import androidx.fragment.app.Fragment

/*
 * FragmentUtilsKt's fragment helpers as the Kotlin screens call them.
 */

fun Fragment.hideKeyboard() = requireActivity().hideKeyboard()

/** EditTextKt.setOnSubmitListener as an extension: [callback] runs when the field is submitted. */
fun EditText.setOnSubmitListener(callback: () -> Unit) = EditTextKt.setOnSubmitListener(this, callback)
