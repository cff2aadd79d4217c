/*
 * Extends BaseActionFragment so that ScheduleFragment is bound through ScheduleFragmentBinder
 * once, with a context wrapped by FragmentComponentManager. onAttach sequences the steps: super
 * attach, then lazy wrapper creation in ensureContext, then injectFragment. getContext returns the
 * stored wrapper while a host context exists, and onGetLayoutInflater wraps each inflater
 * separately.
 */
package com.elnerel.mission.ui.lawn.schedule;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.schedule.ui2.ScheduleFragmentBinder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.toolbar.BaseActionFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class ScheduleFragmentBase extends BaseActionFragment {

  private ContextWrapper componentContext;
  private boolean disableGetContextFix;
  private boolean injected = false;

  ScheduleFragmentBase(int contentLayoutId) {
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
    // Throws with the message below if the fragment is attached to a new activity after a wrapper
    // was built for an earlier one; the first attach always passes because componentContext is
    // still null.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContext();
    injectFragment();
  }

  private void ensureContext() {
    if (this.componentContext == null) {
      // Uses the same host context as the wrapper above, so both values are fixed together and
      // never refreshed.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((ScheduleFragmentBinder) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).bind(((ScheduleFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // For example, after detach super.getContext() is null; with the flag false this yields null,
    // with it true the wrapper from the first attach.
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
    // Views inflated here get FragmentComponentManager.createContextWrapper's context, not the parent inflater's.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
