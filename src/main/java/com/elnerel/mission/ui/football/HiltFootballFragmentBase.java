package com.elnerel.mission.ui.football;

import D6.f_2;

import features.FootballInjector;

import F6.c_2;
import F6.d_2;
import F6.e_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.toolbar.ErrorHandlingFragment;

import z6.a_2;

public abstract class HiltFootballFragmentBase extends ErrorHandlingFragment {
    private ContextWrapper componentContext;
    private boolean disableGetContext;
    /**
     * Set before the injector call, so injection runs at most once per instance even when both
     * onAttach overloads fire for one attach.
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
        // Re-attaching to another activity fails here, because the wrapped context is created once
        // and kept.
        d_2.c(
                componentContext == null || f_2.e(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureContext();
        injectFragment();
    }
    HiltFootballFragmentBase(int fragmentId) {
    super(fragmentId);
  }
    private void ensureContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            disableGetContext = a_2.a(super.getContext());
        }
    }
    @Override
    protected void injectFragment() {
        if (!injected) {
            // The cast requires the concrete subclass to be FootballFragment; any other subclass
            // fails on attach.
            injected = true;
            ((FootballInjector) ((c_2)
                    e_2.a(this)).c())
                    .injectFootballFragment((FootballFragment) e_2.a(this));
        }
    }
    @Override
    public Context getContext() {
        // While detached this returns null unless disableGetContext was set; otherwise the cached
        // wrapper is returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContext();
        return componentContext;
    }
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(
                f_2.d(inflater, this));
    }
}
