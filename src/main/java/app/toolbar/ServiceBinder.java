/*
 * Writes the given notifications object into a MessagingService's notifications field, replacing
 * any earlier value.
 */
package app.toolbar;

import com.elnerel.mission.core.platform.MessagingService;

public abstract class ServiceBinder {
    public static void bind(MessagingService messagingService, MowerNotifications notifications) {
        messagingService.notifications = notifications;
    }
}
