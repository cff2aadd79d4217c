/*
 * Base Application that owns the Hilt application component manager and injects the App subclass's
 * members at startup. When asked, the manager gets the component from the supplier below.
 * injectMembers then casts that component to AppInjector and passes this object as App.
 */
package app.resources;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import android.app.Application;

import com.elnerel.mission.App;

public abstract class MissionApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * The supplier wraps this application in ApplicationContextModule, so bindings that need the
     * application context receive this instance.
     */
    private final ApplicationComponentManager componentHolder = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // MissionApplication.this hands the application, not the anonymous ComponentSupplier, to the
            // module.
            return AppComponent.builder().applicationModule(new ApplicationContextModule(MissionApplication.this)).build();
        }
    });
    private boolean injected = false;

    public final ApplicationComponentManager componentManager() {
        return this.componentHolder;
    }

    @Override
    public void onCreate() {
        injectMembers();
        super.onCreate();
    }

    // Injects the application's members once, before the rest of onCreate runs.
    protected void injectMembers() {
        if (!this.injected) {
            // The flag is set before injecting, so a repeat call, even one made during injection,
            // returns at once. Either cast throws ClassCastException if the component is not an
            // AppInjector or this object is not an App.
            this.injected = true;
            ((AppInjector) generatedComponent()).inject((App) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        // Final, so subclasses cannot swap the component source.
        return componentManager().generatedComponent();
    }
}
