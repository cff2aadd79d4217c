/*
 * Receives push messages and passes each one to notifications.onMessageReceived. Each message is
 * handled in a coroutine on the main dispatcher. That coroutine's scope is cancelled in onDestroy,
 * so handling still running when the service is destroyed is cancelled.
 */
package com.elnerel.mission.core.platform

import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.toolbar.HiltMessagingService
import app.toolbar.MowerNotifications

/**
 * Push notification service
 */
@AndroidEntryPoint
class MessagingService: HiltMessagingService() {

    @Inject
    lateinit var notifications: MowerNotifications

    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    override fun onDestroy() {
        super.onDestroy()

        scope.cancel("Service destroyed")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        val data = message.data
        "Remote Message: $data"

        // launch returns at once, so onMessageReceived finishes before the notification handling
        // does.
        scope.launch {
            notifications.onMessageReceived(message)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)


    }
}
