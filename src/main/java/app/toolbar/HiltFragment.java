package app.toolbar;

import D6.f_2;

import F6.c_2;
import F6.d_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import z6.a_2;

/**
 * The context wrapper and injection are set up on attach. The component manager is created lazily.
 */
public abstract class HiltFragment extends Fragment implements c_2 {
    private ContextWrapper contextWrapper;
    private volatile f_2 componentManager;
    private boolean disableGetContextFix;
    private final Object lock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before injection so that injected code sees the wrapped context.
        ensureContext();
        injectFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        boolean sameContext = true;
        // On a repeated attach, the existing wrapper must wrap this same activity. A different one
        // fails the check below.
        if (contextWrapper != null && f_2.e(contextWrapper) != activity) {
            sameContext = false;
        }
        d_2.c(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectFragment();
    }

    /**
     * The int is passed straight to the Fragment constructor.
     */
    HiltFragment(int i) {
        super(i);
    }

    /**
     * The wrapper is created only on the first call while it is null. Later calls keep it even if
     * the base context changes.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.getContext(), this);
            disableGetContextFix = a_2.a(super.getContext());
        }
    }

    /**
     * Double-checked locking. The volatile field makes the fully built manager visible to other
     * threads, and the lock stops two managers being created.
     */
    public final f_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    protected abstract void injectFragment();

    @Override
    public final Object c() {
        return getComponentManager().c();
    }

    /**
     * While detached, this returns null unless disableGetContextFix is set. Otherwise it returns
     * the wrapper and creates it if needed.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return C6.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The inflater is cloned with the wrapped context so that inflated views see it.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(f_2.d(inflater, this));
    }
}
