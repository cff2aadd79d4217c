package app.ui.util

import androidx.fragment.app.Fragment

/**
 * Goes back as the back button would, so back callbacks the screen registered still apply.
 */
fun Fragment.onGoBack() {
    requireActivity().onBackPressedDispatcher.onBackPressed()
}
