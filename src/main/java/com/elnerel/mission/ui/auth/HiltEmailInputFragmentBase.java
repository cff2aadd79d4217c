/*
 * Serves as the Hilt base for EmailInputFragment. On the first attach it wraps the host context in
 * a component-aware ContextWrapper and injects the fragment's fields through EmailInputInjector.
 * Both onAttach overloads run ensureContext and then injectFragment, and the injected flag limits
 * injection to one call per instance. getContext and onGetLayoutInflater then hand out wrapped
 * contexts, so lookups and inflated views go through this fragment's component.
 */
package com.elnerel.mission.ui.auth;

import app.customtabs.EmailInputInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.toolbar.ErrorHandlingFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class HiltEmailInputFragmentBase extends ErrorHandlingFragment {
    private ContextWrapper componentContext;
    private boolean disableGetContext;
    /**
     * Both onAttach overloads call injectFragment, so this flag makes only the first of those
     * calls inject.
     */
    private boolean injected = false;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectFragment();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Once a wrapper exists, a later attach must come from the activity it already wraps,
        // because componentContext is never rebuilt and would otherwise stay bound to the old
        // activity.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureContext();
        injectFragment();
    }
    HiltEmailInputFragmentBase(int fragmentId) {
    super(fragmentId);
  }
    private void ensureContext() {
        // Runs only on the first call, so both the wrapper and disableGetContext come from the
        // first host context and stay fixed for this instance.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    protected void injectFragment() {
        if (!injected) {
            // Set before the inject call, so a repeated attach skips injection even if that call
            // throws.
            injected = true;
            ((EmailInputInjector) ((GeneratedComponentManagerHolder)
                    UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((EmailInputFragment) UnsafeCasts.unsafeCast(this));
        }
    }
    @Override
    public Context getContext() {
        // Before any attach this returns null. After detach it also returns null, unless the flag
        // disables the fix, in which case the wrapper from the first attach is still returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContext();
        return componentContext;
    }
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The clone keeps the inflater's settings but swaps in a component-aware context, so views
        // inflated for this fragment see its component through their context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
