/*
 * Firebase messaging service base that injects its dependencies before the service starts.
 * onCreate calls inject, which runs once and passes this service, cast to MessagingService, to the
 * generated component cast to ServiceInjector. The component manager is built lazily under a lock.
 */
package app.toolbar;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.google.firebase.messaging.FirebaseMessagingService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import com.elnerel.mission.core.platform.MessagingService;

public abstract class HiltMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so the injected fields are already set when the
        // superclass's creation runs.
        inject();
        super.onCreate();
    }

    public final ServiceComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before the call, so any later call is a no-op even if this injection
        // throws. Both casts throw ClassCastException if the component is not a ServiceInjector or
        // this service is not a MessagingService.
        this.injected = true;
        ((ServiceInjector) generatedComponent()).injectService((MessagingService) UnsafeCasts.unsafeCast(this));
    }
}
