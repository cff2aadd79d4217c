/*
 * Binds LawnSizeFragment through LawnSizeFragmentBinder once per instance and wraps its context
 * with FragmentComponentManager. Each onAttach runs super first, then ensureContext, then
 * injectFragment, so the wrapper is built from the attached host before binding. getContext reuses
 * that wrapper, and onGetLayoutInflater builds a new one around each inflater it returns.
 */
package com.elnerel.mission.ui.lawn.size;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.lawnsize.LawnSizeFragmentBinder;
import app.toolbar.ErrorHandlingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class LawnSizeFragmentBase extends ErrorHandlingFragment {

  private ContextWrapper componentContext;
  private boolean disableGetContextFix;
  /**
   * Prevents a second bind when both onAttach overloads run, or when the fragment is attached
   * again.
   */
  private boolean injected = false;

  LawnSizeFragmentBase(int contentLayoutId) {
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
    // Holds only before any wrapper exists or when FragmentComponentManager.findActivity of it equals this activity.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContext();
    injectFragment();
  }

  private void ensureContext() {
    // A non-null wrapper short-circuits this, so the flag below is read only on the very first
    // call.
    if (this.componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((LawnSizeFragmentBinder) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).bind(((LawnSizeFragment) UnsafeCasts.unsafeCast(this)));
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
    // Wraps the inflater itself rather than reusing componentContext, so each call makes a new
    // wrapper for the views it inflates.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
