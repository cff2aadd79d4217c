@file:JvmName("FragmentBack")

package app.ui.util

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/*
 * Kotlin callers' form of FragmentUtilsKt's back-press helpers, as extensions of the fragment.
 */

fun Fragment.registerBackCallback(onBack: (() -> Unit)?): OnBackPressedCallback =
    FragmentUtilsKt.registerBackCallback(this, onBack)

fun Fragment.triggerBackPress() = FragmentUtilsKt.triggerBackPress(this)
