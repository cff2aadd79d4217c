/*
 * Binds ScheduleDayFragment through ScheduleDayFragmentBinder once and exposes a context wrapped
 * by FragmentComponentManager. Each attach runs super, then ensureContext, then injectFragment.
 * ensureContext creates the wrapper and reads the flag together on the first call. getContext and
 * onGetLayoutInflater then serve wrapped contexts, and the injected marker keeps binding to one
 * run.
 */
package com.elnerel.mission.ui.lawn.schedule;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.schedule.ui2.ScheduleDayFragmentBinder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.toolbar.ErrorHandlingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class ScheduleDayFragmentBase extends ErrorHandlingFragment {

  private ContextWrapper componentContext;
  /**
   * Decides what getContext returns once the superclass has no context. Set true, the old wrapper
   * is returned; left false, null is returned.
   */
  private boolean disableGetContextFix;
  private boolean injected = false;

  ScheduleDayFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectFragment();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Holds on first attach or when FragmentComponentManager.findActivity of the wrapper is this activity.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContext();
    injectFragment();
  }

  private void ensureContext() {
    if (this.componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void injectFragment() {
    // Both onAttach overloads reach here during one attach with an activity host; the marker lets
    // only the first bind.
    if (!injected) {
      injected = true;
      ((ScheduleDayFragmentBinder) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).bind(((ScheduleDayFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Checks super.getContext() on every call rather than caching it, so the answer changes once
    // the fragment detaches.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    } else {
      ensureContext();
      return componentContext;
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
