package app.ui.util

import android.os.Build

// This is read once at class load, since SDK_INT cannot change while the process runs.
private val isApi33OrHigher: Boolean = Build.VERSION.SDK_INT >= 33

fun isApi33OrHigher(): Boolean = isApi33OrHigher
