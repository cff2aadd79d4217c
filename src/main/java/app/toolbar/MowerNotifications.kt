/*
 * Turns incoming push messages about mowers into Android notifications grouped per mower.
 * onMessageReceived hands the message data to NotificationHandler. When that yields a
 * DeviceNotification, postNotification makes sure the mower's channel group and its notices and
 * warnings channels exist, posts the notification, and then reposts a group summary that counts
 * the mower's active notifications. All channel and group ids are derived from the mower UUID, so
 * cancelNotifications and pruneChannels find them again by rebuilding the same strings.
 */
package app.toolbar

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import app.device.DeviceNotification
import app.device.NotificationFirmwareUpgraded
import app.device.NotificationHandler
import app.device.NotificationLocked
import app.device.NotificationStatus
import app.device.NotificationStolen
import app.mower2.Mower
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.StringRes
import app.ui.util.MissionNames
import com.google.firebase.messaging.RemoteMessage
import com.elnerel.mission.ui.MainActivity
import java.util.UUID
import status.StatusFormatter

class MowerNotifications(
    private val context: Context,
    private val manager: NotificationHandler,
) {
    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Holds the ids for one mower: the group id and the two channel ids built from it.
     */
    private data class MowerChannels(val group: String, val notices: String, val warnings: String)

    /**
     * Builds the ids from the UUID; for example, a mower with id U gets group "mower:U" and
     * channels "mower:U/notices" and "mower:U/warnings". Creating a group or channel with an
     * existing id updates it instead of adding a duplicate, so this can run on every post and
     * prune.
     */
    private fun createChannels(mowerId: UUID, mowerName: String): MowerChannels {
        val group = "mower:$mowerId"
        val mowerChannels = MowerChannels(
            group,
            "$group/notices",
            "$group/warnings",
        )
        /**
         * The group label is the mower name with the mission prefix, so it follows whatever name
         * the latest caller passed in.
         */
        val groupObject = NotificationChannelGroup(
            mowerChannels.group,
            MissionNames.withMissionPrefix(mowerName)
        )
        notificationManager.createNotificationChannelGroup(groupObject)

        /**
         * Both channels have the same importance and differ only in id and label.
         */
        val channel = NotificationChannel(mowerChannels.notices, context.resources.getString(StringRes.channel_notices), NotificationManager.IMPORTANCE_DEFAULT)
        channel.group = mowerChannels.group
        notificationManager.createNotificationChannel(channel)
        val warningsChannel = NotificationChannel(mowerChannels.warnings, context.resources.getString(StringRes.channel_warnings), NotificationManager.IMPORTANCE_DEFAULT)
        warningsChannel.group = mowerChannels.group
        notificationManager.createNotificationChannel(warningsChannel)
        return mowerChannels
    }

    /**
     * Opens MainActivity with the device UUID as the selected_device extra. The UUID's hashCode is
     * the request code, and FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent
     * with the same code.
     */
    private fun buildContentIntent(notification: DeviceNotification): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtras(Bundle().apply {
                putString("selected_device", notification.deviceUuid.toString())
            })
        }
        return PendingIntent.getActivity(
            context, notification.deviceUuid.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun postNotification(notification: DeviceNotification) {
        // Only notifications whose deviceType is "MW" are shown; any other type is dropped before
        // channels are created.
        if (notification.deviceType != "MW") return
        val mowerChannels = createChannels(notification.deviceUuid, notification.deviceName)

        // Status goes to warnings only when its state is an error, stolen always goes to warnings,
        // and firmware and lock always go to notices. Neither when has an else, so a new
        // DeviceNotification subtype must be added to both.
        val channel = when (notification) {
            is NotificationStatus -> if (notification.state.isError) mowerChannels.warnings else mowerChannels.notices
            is NotificationFirmwareUpgraded -> mowerChannels.notices
            is NotificationLocked -> mowerChannels.notices
            is NotificationStolen -> mowerChannels.warnings
        }
        val statusText = when (notification) {
            is NotificationFirmwareUpgraded -> context.resources.getString(StringRes.notification_firmware_upgraded, notification.firmwareVersion.toString())
            is NotificationLocked -> context.resources.getString(if (notification.locked) StringRes.notification_locked else StringRes.notification_unlocked)
            is NotificationStatus -> StatusFormatter.INSTANCE.formatStatus(context, notification.state, null, null)
            is NotificationStolen -> context.resources.getString(StringRes.notification_stolen)
        }

        // setWhen uses the event timestamp rather than the arrival time, and autoCancel removes
        // the notification once it is tapped.
        val notifierNotification = NotificationCompat.Builder(context, channel)
            .setSmallIcon(DrawableIds.toolbar_bars)
            .setContentTitle(MissionNames.withMissionPrefix(notification.deviceName))
            .setContentText(statusText)
            .setColor(ResourcesCompat.getColor(context.resources, ColorIds.colorLc, null))
            .setAutoCancel(true)
            .setContentIntent(buildContentIntent(notification))
            .setWhen(notification.timestamp.toEpochMilli())
            .setGroup(mowerChannels.group)
            .build()

        // The tag is the channel id and the id is the timestamp in epoch seconds, so a second
        // notification on the same channel within the same second replaces the first.
        notificationManager.notify(channel, notification.timestamp.epochSecond.toInt(), notifierNotification)

        // This is counted after posting the new item. Entries flagged FLAG_GROUP_SUMMARY are
        // excluded, so with three items and one summary in the group the count is 3.
        val activeNotifications = notificationManager.activeNotifications.count {
            it.notification.group == mowerChannels.group && it.notification.flags and NotificationCompat.FLAG_GROUP_SUMMARY != NotificationCompat.FLAG_GROUP_SUMMARY
        }
        // The summary uses the current channel, so it sits on whichever channel the latest
        // notification used.
        val summaryNotification = NotificationCompat.Builder(context, channel)
            .setSmallIcon(DrawableIds.toolbar_bars)
            .setContentTitle(MissionNames.withMissionPrefix(notification.deviceName))
            .setContentText(context.resources.getString(StringRes.notification_summary, activeNotifications))
            .setStyle(NotificationCompat.InboxStyle()
                .setSummaryText(context.resources.getString(StringRes.notification_summary, activeNotifications))
                .setBigContentTitle(MissionNames.withMissionPrefix(notification.deviceName))
            )
            .setColor(ResourcesCompat.getColor(context.resources, ColorIds.colorLc, null))
            .setGroup(mowerChannels.group)
            .setGroupSummary(true)
            .setContentIntent(buildContentIntent(notification))
            .build()
        // The tag plus the fixed id 0 gives each channel one summary, which is replaced on every
        // post; a summary on the mower's other channel stays as it was.
        notificationManager.notify(channel, 0, summaryNotification)
    }

    /**
     * Rebuilds the group id in the same format as createChannels, so both the items and the
     * summaries of that mower match and are cancelled by their tag and id.
     */
    fun cancelNotifications(uuid: UUID) {
        notificationManager.activeNotifications.forEach {
            if (it.notification.group == "mower:$uuid") {
                notificationManager.cancel(it.tag, it.id)
            }
        }
    }

    /**
     * Suspends while handleMessage runs; a null result means nothing is posted.
     */
    suspend fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val notification = manager.handleMessage(data)
        notification?.let(::postNotification)
    }

    /**
     * Re-creates the channels for each mower in lanlator, falling back to name when name2 is null,
     * then deletes every channel and group missing from the kept sets. The default channel, read
     * from resources, is always kept.
     */
    fun pruneChannels(lanlator: List<Mower>) {
        val keptChannels = mutableSetOf(context.resources.getString(StringRes.channel_default))
        val keptGroups = mutableSetOf<String>()
        lanlator.forEach { mower ->
            val channels = createChannels(mower.id, mower.name2 ?: mower.name)
            keptGroups.add(channels.group)
            keptChannels.add(channels.notices)
            keptChannels.add(channels.warnings)
        }
        // Channels are checked first and groups second, each against its own kept set.
        notificationManager.notificationChannels.forEach {
            if (it.id !in keptChannels) {
                notificationManager.deleteNotificationChannel(it.id)
            }
        }
        notificationManager.notificationChannelGroups.forEach {
            if (it.id !in keptGroups) {
                notificationManager.deleteNotificationChannelGroup(it.id)
            }
        }
    }

}
