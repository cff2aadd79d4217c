/*
 * Binds MultiZonePresenceFragment through MultiZonePresenceFragmentBinder and replaces the
 * fragment's context with a wrapper from FragmentComponentManager. onAttach drives the work: super
 * attaches, ensureContext builds the wrapper and reads the flag once, and injectFragment binds.
 * getContext reuses that wrapper, while each layout inflater gets its own.
 */
package com.elnerel.mission.ui.lawn.multizone;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.multizone.MultiZonePresenceFragmentBinder;
import app.toolbar.ErrorHandlingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class MultiZonePresenceFragmentBase extends ErrorHandlingFragment {

  /**
   * Holds the wrapper built in ensureContext; once set it is kept for the life of the instance and
   * checked against the activity on reattach.
   */
  private ContextWrapper componentContext;
  private boolean disableGetContextFix;
  private boolean injected = false;

  MultiZonePresenceFragmentBase(int contentLayoutId) {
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
    // The marker flips before bind runs, so a repeat call, including one from the other onAttach
    // overload, never binds a second time.
    if (!injected) {
      injected = true;
      ((MultiZonePresenceFragmentBinder) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).bind(((MultiZonePresenceFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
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
    // Clones the inflater so inflated views resolve their context through a new
    // FragmentComponentManager wrapper around the inflater, rather than through the parent's
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
