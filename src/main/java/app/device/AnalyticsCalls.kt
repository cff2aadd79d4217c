package app.device

import android.content.Context

/** A command sent to the mower: [attempts] is the attempt number of a retried command. */
fun AnalyticsLogger.logCommand(context: Context, command: AnalyticsLogger.MowerCommand, attempts: Int? = null, source: String? = null) =
    logMowerCommand(context, command, attempts, source, null)
