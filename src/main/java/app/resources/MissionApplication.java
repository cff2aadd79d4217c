package app.resources;

import di.modules.ApplicationModule;
import di.internal.ComponentHolder;
import di.internal.HiltInjector;
import di.managers.ProvidedComponent;
import di.managers.Provider;

import android.app.Application;

import com.elnerel.mission.App;

/**
 * The component comes only through componentHolder. getComponent is final, so subclasses cannot
 * substitute another component.
 */
public abstract class MissionApplication extends Application implements ComponentHolder {
    private final ProvidedComponent componentHolder = new ProvidedComponent(new Provider() {
        @Override
        public Object get() {
            // MissionApplication.this hands the application, not the anonymous Provider, to the
            // module.
            return AppComponent.builder().applicationModule(new ApplicationModule(MissionApplication.this)).build();
        }
    });
    private boolean injected = false;

    public final ProvidedComponent getComponentHolder() {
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
            // The flag is set before inject runs, so a re-entrant call during injection returns
            // without injecting twice.
            this.injected = true;
            ((AppInjector) getComponent()).inject((App) HiltInjector.cast(this));
        }
    }

    @Override
    public final Object getComponent() {
        return getComponentHolder().getComponent();
    }
}
