package app.activity;

import com.elnerel.mission.ui.MainActivity;

/**
 * Injector for MainActivity fields. Implemented by ServiceComponent; BaseActivity casts its
 * component to this type before injecting.
 */
public interface Observer {
    void inject(MainActivity mainActivity);
}
