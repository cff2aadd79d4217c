/*
 * Binds MultiZoneFragment through the MowerState component once and serves a context wrapped by
 * FragmentComponentManager. Each onAttach calls super first, then ensureContext, then
 * injectFragment. That order builds the wrapper from the host context that has just been attached
 * before binding runs. getContext and onGetLayoutInflater expose wrapped contexts afterwards.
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

import app.multizone.MowerState;
import app.toolbar.ErrorHandlingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class MultiZoneFragmentBase extends ErrorHandlingFragment {

  private ContextWrapper componentContext;
  private boolean disableGetContextFix;
  private boolean injected = false;

  MultiZoneFragmentBase(int contentLayoutId) {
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
    // Throws with the message below if an earlier attach built the wrapper for a different
    // activity, because the wrapper is kept across attaches and would still point at the old one.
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
      // Read only once, together with the wrapper, so every later getContext decision uses the
      // value seen at the first attach.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((MowerState) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).bind(((MultiZoneFragment) UnsafeCasts.unsafeCast(this)));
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
    // Makes a fresh wrapper on each call around the inflater's own context rather than reusing
    // componentContext.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
