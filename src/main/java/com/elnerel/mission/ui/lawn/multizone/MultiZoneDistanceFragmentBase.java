/*
 * Serves a context wrapped by FragmentComponentManager and binds the concrete
 * MultiZoneDistanceFragment through MultiZoneDistanceFragmentBinder once per instance. Each
 * onAttach overload lets the superclass attach first, then builds the wrapper lazily in
 * ensureContext, then runs injectFragment. getContext and onGetLayoutInflater hand wrapped
 * contexts to callers and inflated views. The state shared across these calls is one wrapper, the
 * flag read with it, and the injected marker.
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

import app.multizone.MultiZoneDistanceFragmentBinder;
import app.toolbar.ErrorHandlingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class MultiZoneDistanceFragmentBase extends ErrorHandlingFragment {

  /**
   * Built once, on the first attach or the first getContext that needs it, and not cleared in this
   * class, so later attaches reuse it.
   */
  private ContextWrapper componentContext;
  private boolean disableGetContextFix;
  /**
   * Keeps bind to a single run even when both onAttach overloads call injectFragment during one
   * attach, as happens with an activity host.
   */
  private boolean injected = false;

  MultiZoneDistanceFragmentBase(int contentLayoutId) {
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
    // Holds only before any wrapper exists or when FragmentComponentManager.findActivity of it is this activity.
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
    if (!injected) {
      injected = true;
      ((MultiZoneDistanceFragmentBinder) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).bind(((MultiZoneDistanceFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // Returns null before the first attach or after detach, when the superclass has no context,
    // unless the flag read in ensureContext is set; otherwise it lazily builds and returns the
    // wrapper.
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
