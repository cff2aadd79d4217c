/*
 * Injects MainActivity's fields once, as soon as the activity has a context and before onCreate
 * runs. The constructor registers a listener for that moment, which calls inject(). inject() gets
 * the component through generatedComponent(), which builds the activity's component manager on
 * first use, then casts the component to Observer and this activity to MainActivity. The default
 * view model factory is Hilt's activity factory wrapped around the one AppCompatActivity supplies.
 */
package com.elnerel.mission.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.activity.Observer;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of MainActivity: holds the activity's component and injects MainActivity's fields as soon as
 * the activity has a context, before onCreate runs.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a thread passing the unlocked null check in componentManager() sees a fully
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    BaseActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    // Checked again under the lock so two threads racing past the first check
                    // still create only one manager.
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        // Set before injecting, so a repeated call from the listener or a subclass returns without
        // injecting the fields a second time.
        if (!injected) {
            injected = true;
            ((Observer) generatedComponent()).inject(UnsafeCasts.<MainActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
