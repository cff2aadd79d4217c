package app.ui.util

import android.content.Context
import java.time.LocalTime

/** TimePickerDialogs.showTimePicker as the Kotlin screens call it, with the default formatters (mask 1). */
fun Context.showTimePicker(
    configuration: TimePickerConfiguration = TimePickerConfiguration.getDefault(),
    initialTime: LocalTime = LocalTime.MIDNIGHT,
    onSubmit: (LocalTime) -> Unit,
) = TimePickerDialogs.showTimePicker(this, null, configuration, initialTime, onSubmit, 1, null)
