package app.device

import android.content.Context
import app.device.AnalyticsLogger.CommandError
import app.device.AnalyticsLogger.ConfigCommand
import app.device.AnalyticsLogger.MowerConfig

/*
 * AnalyticsLogger's events as the Kotlin screens log them.
 */

/** A mower setting was sent ([attempts] counts the retries). */
fun AnalyticsLogger.logCommandStarted(context: Context, mowerConfig: MowerConfig, attempts: Int? = null) =
    logMowerConfig(context, mowerConfig, attempts, null)

/** The mower answered a setting: NONE when it took it, else why not. */
fun AnalyticsLogger.logCommandResult(context: Context, mowerConfig: MowerConfig, commandError: CommandError = CommandError.NONE) =
    logMowerConfigResponse(context, mowerConfig, commandError, null)

/** The mower answered a setting ([commandError] NONE when it took it). */
fun AnalyticsLogger.logMowerConfigResponse(context: Context, mowerConfig: MowerConfig, commandError: CommandError = CommandError.NONE) =
    logMowerConfigResponse(context, mowerConfig, commandError, null)

/** The multi-zone shares screen's name for logMowerConfigResponse. */
fun AnalyticsLogger.logErrorResponse(context: Context, mowerConfig: MowerConfig, commandError: CommandError = CommandError.NONE) =
    logMowerConfigResponse(context, mowerConfig, commandError, null)

fun AnalyticsLogger.logApiConfig(context: Context, command: ConfigCommand, operation: String) =
    logApiConfig(context, command, operation, null)

/** A setting sent to the cloud, with the [value] it was given. */
fun AnalyticsLogger.logApiConfig(context: Context, command: ConfigCommand, source: String? = null, value: String?) =
    logApiConfig(context, command, source, value)

/** A command sent to the mower: [attempts] is the attempt number of a retried command. */
fun AnalyticsLogger.logCommand(context: Context, command: ConfigCommand) = logApiConfig(context, command)

fun AnalyticsLogger.logCommand(context: Context, command: AnalyticsLogger.MowerCommand, attempts: Int? = null, source: String? = null) =
    logMowerCommand(context, command, attempts, source, null)

/** The mower was sent a setting ([attempts] counts the retries). */
fun AnalyticsLogger.logMowerConfig(context: Context, mowerConfig: MowerConfig, attempts: Int?) =
    logMowerConfig(context, mowerConfig, attempts, null)

fun AnalyticsLogger.logCommandError(context: Context, mowerConfig: MowerConfig, commandError: CommandError = CommandError.NONE) =
    logCommandResult(context, mowerConfig, commandError)

/** The mower's answer to a setting: NONE when it took it, else why not. */
fun AnalyticsLogger.logMowerError(context: Context, mowerConfig: MowerConfig, commandError: CommandError = CommandError.NONE) =
    logCommandResult(context, mowerConfig, commandError)

/** The mower answered a command that the screen does not name. */
fun AnalyticsLogger.logResponse(context: Context) = logErrorResponse(context, CommandError.NONE, null)

/** The mower did not take a setting, and why. */
fun AnalyticsLogger.logFailure(context: Context, mowerConfig: MowerConfig, commandError: CommandError) =
    logCommandResult(context, mowerConfig, commandError)
