package app.ui.util

import android.widget.EditText
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import app.dialog.DialogManager

/*
 * FragmentUtilsKt's fragment helpers as the Kotlin screens call them.
 */

fun Fragment.hideKeyboard() = requireActivity().hideKeyboard()

/** EditTextKt.setOnSubmitListener as an extension: [callback] runs when the field is submitted. */
fun EditText.setOnSubmitListener(callback: () -> Unit) = EditTextKt.setOnSubmitListener(this, callback)

// The add-a-mower screens' forms.
fun Fragment.hostActivity() = requireActivity()

val Fragment.activityComponent get() = requireActivity()

fun Activity.openAppSettings() = FragmentUtilsKt.openAppSettings(this)

/** The shared handler's dialog for [failure]: the failure it took (null if none) and what to run for it. */
@Suppress("UNCHECKED_CAST")
fun Fragment.showFailureDialog(failure: Throwable, dialogManager: DialogManager) =
    FragmentUtilsKt.showFailureDialog(this, failure, dialogManager) as Pair<Throwable?, () -> Unit>

/** The value a screen further on hands back under [key], as the current back stack entry keeps it (null without one). */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.getSavedStateLiveData(key: String) = FragmentUtilsKt.getSavedStateLiveData(this, key) as androidx.lifecycle.MutableLiveData<T>?

/** The app's preferences, where a screen records what the user has already been shown. */
fun Fragment.preferences(): SharedPreferences = requireContext().getSharedPreferences("mower", Context.MODE_PRIVATE)

fun SharedPreferences.setPermissionPromptShown(shown: Boolean) = edit().putBoolean("permission_prompt_shown", shown).apply()

fun hasPermission(context: Context, permission: String) = context.hasPermission(permission)

/** Locks the navigation drawer closed, or lets it open again. */
fun com.elnerel.mission.ui.MainActivity.setDrawerLocked(locked: Boolean) =
    findViewById<androidx.drawerlayout.widget.DrawerLayout>(app.resources.ResourceIds.drawer_layout)!!.setDrawerLockMode(
        if (locked) androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED else androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_UNLOCKED
    )

/** The multi-zone screens: the navigator that hosts their steps. */
fun app.toolbar.ErrorHandlingFragment.host(): app.nav.MissionNavigator = navigator

/** The multi-zone shares screen: the navigator that redefines the zones or adjusts their distances. */
val app.toolbar.ErrorHandlingFragment.zoneController: app.nav.MissionNavigator get() = navigator

/** The multi-zone pages: PagerHelper.attachTo on this screen's pager, the next page scaled by [scale]. */
fun PagerCallbacks.setPageScale(pager: androidx.viewpager2.widget.ViewPager2, scale: Float) = PagerCallbacks.PagerHelper.attachTo(this, pager, scale)

fun PagerCallbacks.configurePager(pager: androidx.viewpager2.widget.ViewPager2, scale: Float) = setPageScale(pager, scale)
