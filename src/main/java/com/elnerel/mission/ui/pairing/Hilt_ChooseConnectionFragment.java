/*
 * Prepares ChooseConnectionFragment for injection on attach. The base fragment attaches first,
 * then ensureContext builds and stores a component context wrapper together with a behaviour flag.
 * Next, injectFragment asks this instance's component, a ChooseConnectionFragmentInjector, to
 * inject the concrete subclass. Later getContext calls and inflated layouts use the stored
 * wrapper.
 */
package com.elnerel.mission.ui.pairing;

import pairing.ChooseConnectionFragmentInjector;

import app.toolbar.ErrorHandlingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

/** Base of ChooseConnectionFragment that wraps its context and injects it through the Hilt component. */
public abstract class Hilt_ChooseConnectionFragment extends ErrorHandlingFragment {
    /**
     * Stays true for the life of the instance, so re-attaching never injects again.
     */
    private boolean injected = false;
    private ContextWrapper componentContext;
    /**
     * Decides what getContext returns once the fragment is detached; read once, alongside the
     * wrapper.
     */
    private boolean disableGetContextFix;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with the message below when the kept wrapper belongs to a different activity than
        // the one now attaching.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectFragment();
    }

    Hilt_ChooseConnectionFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void injectFragment() {
        if (!injected) {
            injected = true;
            ChooseConnectionFragmentInjector androidXFragmentComponent = ((ChooseConnectionFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent());
            ChooseConnectionFragment fragment = UnsafeCasts.unsafeCast(this);
            androidXFragmentComponent.inject(fragment);
        }
    }

    @Override
    public Context getContext() {
        // Without the flag, a detached fragment reports null just as the base class does; with it,
        // the stored wrapper is still handed out.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
