/*
 * Fragment base wired into Hilt: on attach it wraps the host context with FragmentComponentManager
 * and then calls the subclass's injectFragment. The component manager is built lazily under a
 * lock, and generatedComponent hands on its component. getContext and onGetLayoutInflater give out
 * the wrapped context, so lookups and inflated views see the Hilt wrapper, and the default
 * ViewModel factory is wrapped by Hilt's fragment factory.
 */
package app.toolbar;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class HiltFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * volatile so the unlocked first check in componentManager sees a fully assigned reference
     * written by another thread.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Read once from the host context; when true, getContext still returns the wrapper after
     * super.getContext() becomes null.
     */
    private boolean disableGetContextFix;
    private final Object lock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first so super.getContext() is set when ensureContext wraps it.
        super.onAttach(context);
        ensureContext();
        injectFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        boolean sameContext = true;
        // The first attach (no wrapper yet) or a reattach to the same activity passes; a different
        // activity fails the state check and throws.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectFragment();
    }

    HiltFragment(int i) {
        super(i);
    }

    private void ensureContext() {
        // The wrapper is built only once and reused by later attaches, which is why the Activity
        // overload insists on the same activity.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // The outer check avoids locking once the manager exists; the inner one stops two threads
        // from each creating a manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected abstract void injectFragment();

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Detached fragments return null unless the fix is disabled; otherwise the wrapper is
        // returned, created first if needed.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a context that wraps it for this fragment, so views inflated
        // through it see the Hilt wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
