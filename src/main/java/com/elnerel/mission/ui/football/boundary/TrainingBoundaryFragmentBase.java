/*
 * Attaches the training boundary fragment to its dependency component. On attach it wraps the host
 * context in a component-aware ContextWrapper and injects FootballGpsBoundaryTrainingFragment
 * through TrainingFragmentComponent. Both onAttach overloads run ensureContext and then
 * injectFragment, and the wrapper null check and the injectionDone flag make every later call a
 * no-op. getContext and onGetLayoutInflater supply wrapped contexts in place of the raw host
 * context.
 */
package com.elnerel.mission.ui.football.boundary;

import boundary.TrainingFragmentComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.toolbar.ErrorHandlingFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TrainingBoundaryFragmentBase extends ErrorHandlingFragment {
    @CallSuper
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectFragment();
    }

    @CallSuper
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Once a wrapper exists, the activity found through it must match the attaching activity;
        // re-attaching this instance to a different one fails the check.
        Preconditions.checkState(contextWrapper6 == null || FragmentComponentManager.findActivity(contextWrapper6) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectFragment();
    }

    private ContextWrapper contextWrapper6;
    private boolean isHiltContext;

    /**
     * The first call wraps super.getContext and later calls do nothing, so this must come after
     * super.onAttach.
     */
    private void ensureContext() {
        if (this.contextWrapper6 == null) {
            this.contextWrapper6 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void injectFragment(){
        // A single attach can enter both overloads, since androidx's onAttach(Context) calls
        // onAttach(Activity) for activity hosts, and the flag limits injection to one pass; the
        // casts require this object to be a GeneratedComponentManager and a
        // FootballGpsBoundaryTrainingFragment at runtime.
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((TrainingFragmentComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((FootballGpsBoundaryTrainingFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @Nullable
    public Context getContext() {
        // Returns null only when no base context exists and the stored flag is false; otherwise it
        // returns the wrapper, constructing it on first use.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }
        ensureContext();
        return contextWrapper6;
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapper around itself, so views it inflates resolve
        // through the component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Only injectFragment changes this flag, and it stays set after detach.
     */
    private boolean injectionDone = false;

    /**
     * Package-private, so subclasses must sit in this package; the layout id passes through to the
     * superclass.
     */
    TrainingBoundaryFragmentBase(int layout) {
        super(layout);
    }
}
