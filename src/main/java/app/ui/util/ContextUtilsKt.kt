/*
 * Context extension helpers for screens that copy text to the clipboard, report Bluetooth and
 * permission state, and hide the soft keyboard. Each helper gets its own system service from the
 * receiver context, and no state is shared between them.
 */
@file:JvmName("ContextUtilsKt")

package app.ui.util

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.resources.StringRes

/** copyToClipboard as the screens call it, with the context as argument. */
@JvmName("copyToClipboardOf")
fun copyToClipboard(context: Context, textToCopy: String) = context.copyToClipboard(textToCopy)

fun Context.copyToClipboard(textToCopy: String) {
    // Empty text returns early, so the clipboard keeps its old content and no toast appears.
    if (textToCopy.isEmpty()) return
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("text", textToCopy)
    clipboard.setPrimaryClip(clip)

    // Newer Android versions show their own confirmation for clipboard copies.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        Toast.makeText(this, getString(StringRes.TEXT_copied), Toast.LENGTH_SHORT).show()
    }
}

fun Context.isBluetoothEnabled(): Boolean {
    val bluetoothAdapter: BluetoothAdapter? =
        (this.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    // A null adapter counts as enabled, so this is false only when an adapter exists and is
    // switched off.
    return (bluetoothAdapter == null || bluetoothAdapter.isEnabled)
}

fun Context.hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(
        this,
        permission,
    ) == PackageManager.PERMISSION_GRANTED
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flag 0 requests no special hide behaviour.
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
