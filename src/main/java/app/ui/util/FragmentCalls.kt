package app.ui.util

import androidx.fragment.app.Fragment

/*
 * FragmentUtilsKt's fragment helpers as the Kotlin screens call them.
 */

fun Fragment.hideKeyboard() = requireActivity().hideKeyboard()
