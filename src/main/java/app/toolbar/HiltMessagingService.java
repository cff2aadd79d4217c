package app.toolbar;

import F6.c_2;
import F6.e_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.elnerel.mission.core.platform.MessagingService;

public abstract class HiltMessagingService extends FirebaseMessagingService implements c_2 {
    private volatile D6.h_2 componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    @Override
    public final Object c() {
        return getComponentManager().c();
    }

    @Override
    public void onCreate() {
        // Fields are injected before the base onCreate runs, so they are already set during it.
        inject();
        super.onCreate();
    }

    /**
     * Same double-checked creation as in HiltFragment. The volatile field and the lock keep it to
     * a single manager.
     */
    public final D6.h_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected D6.h_2 createComponentManager() {
        return new D6.h_2(this);
    }

    /**
     * Only the first call injects. Repeated calls return early.
     */
    protected void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((ServiceInjector) c()).injectService((MessagingService) e_2.a(this));
    }
}
