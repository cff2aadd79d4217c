/*
 * Static helper that stores a NotificationHandler into an App's weed field; a null App throws
 * NullPointerException.
 */
package app.resources;

import app.device.NotificationHandler;

import com.elnerel.mission.App;

public abstract class AppBinder {
    public static void attach(App instance, NotificationHandler weed) {
        instance.weed = weed;
    }
}
