/*
 * Members-injection contract for App, which MissionApplication.injectMembers calls on the
 * component its manager returns.
 */
package app.resources;

import com.elnerel.mission.App;

public interface AppInjector {
    void inject(App root);
}
