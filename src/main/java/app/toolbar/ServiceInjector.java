/*
 * HolderService injection contract: HiltMessagingService.inject passes the service here to receive
 * its fields.
 */
package app.toolbar;

import com.elnerel.mission.core.platform.MessagingService;

public interface ServiceInjector {
    void injectService(MessagingService messagingService);
}
